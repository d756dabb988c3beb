/*
 * Lists the downloads of one offline profile. On each resume it sets the download folder by API
 * level and reads userId, profileId and username from the arguments. It titles the screen with the
 * username, wires the back arrow and observes the view model's getAllResources through a
 * CallbackAdapter. As the DeleteEpisodeListener, it asks for confirmation before removing an
 * episode.
 */
package calraro.movies.streaming.ui.main.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dispatch.CallbackAdapter
import app.fragments.DeleteDownloadListener
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.listener.DeleteEpisodeListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel

class OfflineDownloadsFragment : Fragment(), DeleteEpisodeListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> `_$_findCachedViewById`(id: Int): T = requireView().findViewById(id)

    val viewModel: StreamingViewModel by viewModel()
    @JvmField var userId = 0
    @JvmField var profileId = 0
    @JvmField var downloadPath: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offline_downloads, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()


        createPath()
        // getInt returns 0 for a missing key, so these throws fire only when the arguments bundle
        // itself is null. A missing "username" string does throw, because getString returns null.
        userId = arguments?.getInt("userId") ?: throw IllegalStateException("Required value was null.")
        profileId = arguments?.getInt("profileId") ?: throw IllegalStateException("Required value was null.")

        requireView().findViewById<TextView>(R.id.user_name).text = "Téléchargement de ${arguments?.getString("username") ?: throw IllegalStateException(
            "Required value was null.")}"

        requireView().findViewById<ImageView>(R.id.back_downloads).setOnClickListener {
            activity?.onBackPressed();
        }

        viewModel.getAllResources().observe(viewLifecycleOwner, CallbackAdapter(this, 16));


    }

/**
 * Android 11 (API 30) and later use a folder under Download. Earlier versions use an app folder at
 * the storage root with Download inside it.
 */
private fun createPath() {
    with(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "/storage/emulated/0/Download/calraro.movies.streaming"
    else "/storage/emulated/0/calraro.movies.streaming/Download")
    {
        downloadPath = this
    }
}

    override fun confirmDelete(position: Int, filename: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("Suppression");
        dialogBuilder.setMessage("Voulez vous vraiment supprimer cet épisode ?")
        // One DeleteDownloadListener carries the position and filename and receives both the Oui
        // and Non clicks.
        val listener = DeleteDownloadListener(this,
            position, filename)
        dialogBuilder.setPositiveButton("Oui", listener)
        dialogBuilder.setNegativeButton("Non", listener)
        val dialog = dialogBuilder.create()
        // The dialog cannot be dismissed by back or by an outside tap, so it closes only through
        // one of its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0;
    }
}
