/*
 * The screen lists downloaded episodes. On each resume it picks a download folder path by Android
 * version, hides three controls of the host activity and observes the view model's resource list
 * through a handler bound to this fragment. Delete requests open a yes/no dialog that cannot be
 * dismissed any other way, and a confirm listener holding the episode's id and filename receives
 * both answers.
 */
package calraro.movies.streaming.ui.main.fragment

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.tasks.ResultHandler
import app.fragments.DeleteConfirmListener
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.listener.DeleteEpisodeListener
import calraro.movies.streaming.ui.main.listener.MainListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel

class DownloadsFragment : Fragment(), DeleteEpisodeListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)


	var listener: MainListener? = null

	companion object {
		const val DEFAULT_INDEX = 0
	}

	val viewModel: StreamingViewModel by viewModel()
	@JvmField var downloadPath = ""
	/**
	 * Holds the LiveData observed last, so the next resume can detach its observer before asking
	 * for a new one.
	 */
	private var resourcesData: LiveData<*>? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_downloads, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onDeleteRequested(resourceId: Int, filename: String) {
		val builder = AlertDialog.Builder(context)
		builder.setTitle("Suppression")
		builder.setMessage("Voulez vous vraiment supprimer cet épisode ?")

		// One listener receives both the Oui and the Non click, along with the resource id and
		// filename of the episode.
		val listener = DeleteConfirmListener(this, resourceId, filename)
		builder.setPositiveButton("Oui", listener)
		builder.setNegativeButton("Non", listener)

		val dialog = builder.create()
		// With cancelling and outside touches turned off, the dialog closes only through one of
		// its two buttons.
		dialog.setCancelable(false)
		dialog.setCanceledOnTouchOutside(false)
		dialog.show()
	}

	override fun onResume() {
		super.onResume()
		// Android 11 (R) and later get a folder under the shared Download directory, and older
		// versions get a Download folder inside an app-named directory.
		downloadPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			"/storage/emulated/0/Download/calraro.movies.streaming"
		} else {
			"/storage/emulated/0/calraro.movies.streaming/Download"
		}

		activity?.findViewById<TextView>(R.id.switch_profile)?.visibility = View.GONE
		activity?.findViewById<LinearLayout>(R.id.quran_button_container)?.visibility = View.GONE
		activity?.findViewById<LinearLayout>(R.id.move_quiz_container)?.visibility = View.GONE
		resourcesData?.removeObservers(viewLifecycleOwner)
		// also stores the returned LiveData in resourcesData while the handler is registered on
		// it.
		resourcesData = viewModel.getAllResources().also { it.observe(viewLifecycleOwner, ResultHandler(this, 12)) }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The host activity must implement MainListener, or the fragment throws once its view
		// exists.
		if (context !is MainListener) {
			throw RuntimeException("$context must implement OnFragmentInteractionListener")
		}
		listener = context as MainListener
		listener?.onFragmentViewCreated()
	}

}
