/*
 * Lets the user pick one of the profiles saved for offline use and watches the network while the
 * screen is shown. onViewCreated wires the back button and observes the DAO's full profile list
 * through a ProfilesResultHandler. Picking a profile opens the downloads screen with userId,
 * profileId and username, the keys OfflineDownloadsFragment reads, but only before the stored
 * subscription deadline. A network request made in onResume and released in onPause posts
 * ResultRunnable tasks to the UI thread when a network appears or is lost.
 */
package calraro.movies.streaming.ui.main.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import tasks.ResultRunnable as d_2
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import calraro.movies.streaming.R
import app.callbacks.OnOfflineProfileClickListener
import entity.ListProfileOfflineEntity as OfflineItem
import app.tasks.ResultHandler2 as ProfilesResultHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import tasks.ResultRunnable
import org.threeten.bp.LocalDateTime
import app.remote.StreamingViewModel

class OfflineProfilesFragment : Fragment(), OnOfflineProfileClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)


    val viewModel: StreamingViewModel by viewModel()

    /**
     * Set in onResume and used in onPause. onPause always follows onResume, so it is initialized
     * whenever it is read.
     */
    private lateinit var connectivityManager: ConnectivityManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_offline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.btn_back_online).setOnClickListener {
            activity?.onBackPressed();
        }


        viewModel.profileOfflineDao.getAll().observe(viewLifecycleOwner, ProfilesResultHandler(this, 11));
    }

    override fun onProfileSelected(item: OfflineItem) {
        val sharedPreference = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreference.edit()
        when {
            // The stored deadline must be ISO local date-time text, and it is compared with the
            // device's current local time. isBefore is strict, so a deadline equal to now counts
            // as expired.
            LocalDateTime.now().isBefore(LocalDateTime.parse(sharedPreference.getString("user_deadline", "")!!)) -> {
                // The bundle keys must match those OfflineDownloadsFragment reads from its
                // arguments.
                NavHostFragment.findNavController(this).navigate(R.id.action_navigation_profile_to_navigation_downloads,
                    bundleOf("userId" to item.userId, "profileId" to
                        item.profileId, "username" to item.username), null)
            }
            else -> Toast.makeText(context,
                "Depuis votre dernière connexion, votre abonnement semble être terminé. Si votre " +
                        "abonnement a été renouvelé dernièrement, merci de réessayer de vous " +
                        "connecter quand vous aurez de réseau", Toast.LENGTH_LONG).show();
        }
    }

    override fun onResume() {
        super.onResume();
        // Matches a network with internet capability that uses either the Wi-Fi or the cellular
        // transport.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        connectivityManager = activity?.getSystemService(
            ConnectivityManager::class.java) as ConnectivityManager
        // Made on every resume and released on every pause, so the same callback is never
        // registered twice.
        connectivityManager.requestNetwork(request, networkCallback)
    }

    /**
     * ConnectivityManager calls these methods on its own thread, so both post their work to the UI
     * thread. The activity? calls skip that work when the fragment is not attached.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // network is available for use
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            activity?.runOnUiThread(ResultRunnable(this@OfflineProfilesFragment, 6))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // d_2 is an import alias of ResultRunnable, so both callbacks run the same class with
            // a different number.
            activity?.runOnUiThread(d_2(this@OfflineProfilesFragment, 9))
        }
    }

    override fun onPause() {
        super.onPause();
        // Pairs with the requestNetwork call in onResume, so network events stop once the screen
        // is paused.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0;
    }
}
