/*
 * Shows the signed-in user's profile and offers buttons to edit it and to finish. On view creation
 * it takes the host context as AuthentificationListener, throwing if the host does not implement
 * it, and tells the host the screen is shown. When a network transport is available, it requests
 * the user by the stored id and token through ProfileCallback. A CallbackDispatcher is registered
 * on the view model's usersLiveData for the view's lifetime. The edit button follows the
 * modify_profile_details_from_profile action and the finish button asks the host to restart the
 * app.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.model2.AppDeviceManagement
import app.model2.ProfileUser
import calraro.movies.streaming.R
import app.dispatch.CallbackDispatcher
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.ProfileCallback
import app.surah.remote.ProfileViewModel

class ProfileFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)

    val viewModel: ProfileViewModel by viewModel()
    @JvmField var menuItems: List<AppDeviceManagement>? = null
    @JvmField var profileItems: List<ProfileUser>? = null
    private var listener: AuthentificationListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The host check runs first, so a host of the wrong type fails before any request is sent.
        if (getContext() is AuthentificationListener) {
            listener = getContext() as AuthentificationListener
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }


        val user_sharedPreferences: SharedPreferences =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // Falls back to 0 when no id is stored; the log in stores it as an Int. The id is appended to
        // the users path, so id 42 requests users/42.
        val userID = user_sharedPreferences.getInt("user_id", 0).toString()
        // Called from onViewCreated rather than onResume, so the host hears of this screen once
        // per view creation, not on every resume.
        listener!!.onScreenShown()

        /** Initialization of connectivity manager */
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)


        val isConnected = networkCapabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        // Online, the spinner is shown before the request is enqueued; offline, only a toast
        // appears and no request is made.
        if (isConnected) {
            requireView().findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
            val tokenPreferences: SharedPreferences =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            // The token comes from the same preference file as the id, under user_token, and goes
            // with the request.
            val token = tokenPreferences.getString("user_token", "")!!
            viewModel.apiService.getUsers("https://backend.example/api/users/" + userID, token)
                .enqueue(ProfileCallback(viewModel))
        } else {
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Registered even offline and removed with the view lifecycle; a value the view model
        // already holds is delivered to it at once.
        viewModel.usersLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this, 12))


        requireView().findViewById<TextView>(R.id.modifier_button).setOnClickListener {

            // Navigates with a null argument bundle.
            findNavController().navigate(R.id.modify_profile_details_from_profile, null)
        }




        requireView().findViewById<TextView>(R.id.terminer_btn).setOnClickListener {
            // listener is assigned in onViewCreated before this click handler is set, so the !!
            // holds once the view exists.
            listener!!.restartApp()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
