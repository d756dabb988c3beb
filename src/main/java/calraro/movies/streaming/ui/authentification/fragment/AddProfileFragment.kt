/*
 * Screen for adding a profile: it shows a previously chosen avatar, requests the list of profile
 * types when a usable network is present, and hands clicks on the cancel button, type spinner,
 * avatar area and add button to separate listener objects that each receive this fragment. Those
 * listeners reach the screen's state through public members: the view model, pendingName,
 * avatarFileName and the view lookup functions. While the types are requested, the progress bar
 * takes the place of the main container.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.listeners.ClickHandler2
import app.ui.listeners.ClickHandler as FragmentClickListener
import app.ui.listeners.MultiClickListener
import com.skydoves.powerspinner.PowerSpinnerView
import app.ui.click.ClickHandler
import calraro.movies.streaming.R
import l0.b_2 as ResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou as SvgLoader

class AddProfileFragment() : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)
    /**
     * Same lookup under another name; each call searches the view tree again, so none of these
     * functions actually caches anything.
     */
    fun <T : android.view.View> `_$_findCachedViewById`(id: Int): T = requireView().findViewById(id)
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)

    /**
     * Created by Koin's viewModel delegate, so it is scoped to this fragment and outlives
     * configuration changes; profileTypes is observed from it below.
     */
    val profileViewModel: StreamingViewModel by viewModel()
    var pendingName: String = ""
    /**
     * Holds the last path segment of the avatar_choose value, e.g. a/b/cat.svg gives cat.svg; with
     * no slash, lastIndexOf returns -1, so the +1 start index of 0 keeps the whole string. Stays
     * empty when no avatar is stored.
     */
    var avatarFileName = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Closes the spinner's popup if it is open, so it is not left displayed once the fragment
        // leaves the foreground.
        requireView().findViewById<PowerSpinnerView>(R.id.powerSpinnerView).dismiss()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<PowerSpinnerView>(R.id.powerSpinnerView).dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val annuler_btn: TextView = requireView().findViewById(R.id.annuler_btn)
        annuler_btn.setOnClickListener(ClickHandler2(this,DEFAULT_FLAG))

        val sharedPreference: SharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        var editor: SharedPreferences.Editor = sharedPreference.edit()
        var url = sharedPreference.getString("avatar_choose", "")!!
        // Only a non-empty stored avatar is loaded; otherwise the image view keeps its layout
        // content and avatarFileName stays empty.
        if (url.length > 0) {
            // GlideToVectorYou's request builder is used so SVG avatars decode; circleCrop draws
            // the avatar as a circle.
            SvgLoader.getInstance().with(context).requestBuilder.load(Uri.parse(url)).circleCrop().into(requireView().findViewById<ImageView>(R.id.iv_edit_image_profile))
            var context = context
            var sharedPreferences = context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
            var editor: SharedPreferences.Editor = sharedPreferences.edit()
            var avatar = sharedPreferences.getString("avatar_choose", "")!!
            avatarFileName = avatar.substring(avatar.lastIndexOf("/") + 1)
        }

        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null, which falls to the outer else and its
        // connection toast.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            // Only cellular, Wi-Fi or Ethernet transports count as connected; any other transport
            // shows the same toast as no network.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                // The form is hidden and the progress bar shown for the duration of the
                // profile-types request.
                requireView().findViewById<ProgressBar>(R.id.add_profile_progressBar).setVisibility(View.VISIBLE)
                requireView().findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.GONE)

                var context = context
                var sharedPreferences = context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                var editor: SharedPreferences.Editor = sharedPreferences.edit()
                // The request carries the token saved under user_token.
                var token = sharedPreferences.getString("user_token", "")!!
                var x = "https://streaming.example/api/profile_types"
                profileViewModel.getProfilesTypes(x, token)

            } else {
                Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Registered whether or not the request was sent; being LiveData, a value the view model
        // already holds is still delivered once the view is active, and the observer detaches with
        // the view lifecycle.
        profileViewModel.profileTypes.observe(viewLifecycleOwner, ResultObserver(this, 6))

        requireView().findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setOnClickListener(FragmentClickListener(this,DEFAULT_FLAG))
        requireView().findViewById<RelativeLayout>(R.id.relative_add_image).setOnClickListener (MultiClickListener(this,DEFAULT_FLAG))

        val add_profile_button: TextView = requireView().findViewById(R.id.ajouter_button)
        add_profile_button.setOnClickListener(ClickHandler(this,1))
    }

    companion object {
        /**
         * Second constructor argument for the cancel, spinner and avatar listeners; the add
         * button's ClickHandler gets 1 instead.
         */
        const val DEFAULT_FLAG = 0
    }
}
