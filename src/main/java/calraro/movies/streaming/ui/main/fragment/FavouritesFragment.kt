/*
 * Shows the favourites of the stored profile. Each onResume picks a grid column count from a
 * stored tablet flag, hides three controls of the host activity and checks the active network's
 * transports. When online, it hides the main container, shows a progress bar and queues a
 * favourites request with a ResourceSubtitleCallback built on the shared view model. It then
 * attaches a ResultHandler observer to the view model's resourceSubtitles. The host activity must
 * implement MainListener, and onViewCreated notifies it once the view exists.
 */
package calraro.movies.streaming.ui.main.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.listener.MainListener
import app.tasks.ResultHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.ResourceSubtitleCallback
import app.remote.StreamingViewModel

class FavouritesFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)

    
    // Initialize ViewModel
    val viewModel: StreamingViewModel by viewModel()

    @JvmField var gridColumns = DEFAULT_INDEX;

    /**
     * Held from onViewCreated until onDestroy.
     */
    private var listener: MainListener? = null

    // Inflate the view layout for the fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favourites, container, false)
    }

    /**
     * Fails fast with a RuntimeException when the host is not a MainListener, so a wrong host is
     * caught as soon as the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Check if the context implements MainListener
        if (context is MainListener) {
            listener = context as MainListener  // Assign the listener

            (context as MainListener).onFragmentViewCreated()
        } else {
            // Throw an exception if the context doesn't implement the MainListener interface
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy rather than onDestroyView, but onViewCreated assigns it again
        // whenever a new view is built.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        val preferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        preferences.edit()
        // The flag is stored as text, so only the exact string "true" gives 4 columns. A missing
        // key or any other value gives 3.
        gridColumns = if (preferences.getString("is_tablet", "false") == "true") 4
        else 3

        // Hide UI elements in the parent activity
        activity?.findViewById<TextView>(R.id.switch_profile)?.visibility = View.GONE;
        activity?.findViewById<LinearLayout>(R.id.quran_button_container)?.visibility = View.GONE;
        activity?.findViewById<LinearLayout>(R.id.move_quiz_container)?.visibility = View.GONE;

        // Check network status via ConnectivityManager
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A null capabilities object makes each comparison false, so isConnected is false. Only
        // Wi-Fi, cellular and Ethernet transports count as connected, and no internet capability
        // is checked.
        val isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true

        // Offline, only a toast is shown. The progress bar stays as it was, and the observer below
        // is still attached.
        if (!isConnected) {
            // If not connected, show a connection problem message
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        } else {
            // If connected, show progress bar and fetch favorites data
            val filmsProgressBar: ProgressBar = requireView().findViewById(R.id.favoris_progressBar)
            val mainContainer: RelativeLayout = requireView().findViewById(R.id.main_container)
            // The main container is hidden and the progress bar shown before the request is
            // queued. Nothing in this method reverses that.
            mainContainer.visibility = View.GONE
            filmsProgressBar.visibility = View.VISIBLE
            val sharedPreference = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreference.edit()

            val token:String = sharedPreference.getString("user_token", "")!!
            // A missing profile id falls back to DEFAULT_INDEX, so the request then sends "0".
            val profileId = sharedPreference.getInt("user_id_account", DEFAULT_INDEX).toString()

            // Fetch favorites data
            val service = viewModel.apiService
            val call = service.getFavoris(
                "https://backend.example/api/collectionFavoriteIndex",
                token = token,
                idProfile = profileId
            )
            // Queued asynchronously, so onResume returns before any response arrives.
            call.enqueue(ResourceSubtitleCallback(viewModel))

        }

        // Removing this owner's observers first keeps repeated resumes from stacking handlers.
        // Each resume therefore leaves exactly one ResultHandler attached through this fragment's
        // view lifecycle.
        viewModel.resourceSubtitles.removeObservers(viewLifecycleOwner)
        viewModel.resourceSubtitles.observe(viewLifecycleOwner, ResultHandler(this, 14));

    }

    companion object {
        const val DEFAULT_INDEX = 0;
    }

}
