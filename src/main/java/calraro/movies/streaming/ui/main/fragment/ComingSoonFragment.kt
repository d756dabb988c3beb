/*
 * Each time the screen resumes, the fragment checks that the active network has a cellular, Wi-Fi
 * or Ethernet transport. If it does, it shows the progress bar, hides the main container and
 * requests the catalogue with the stored token and profile id, passing the reply to a callback
 * built on the view model. If not, it shows a toast. It then attaches observers to
 * collectionDetail, so each catalogue value draws the grid and swaps the loader back for the
 * content.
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
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.listener.MainListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.SuggestionCallback as CatalogueCallback
import app.remote.StreamingViewModel

class ComingSoonFragment: Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)


    /**
     * Set in onViewCreated from the host context and cleared in onDetach, so it is null before the
     * view exists and after detach.
     */
    var listener: MainListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved lazily through Koin and scoped to this fragment, so collectionDetail keeps its last
     * value across view recreation.
     */
    val viewModel: StreamingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coming_soon, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // This is null when no network is active or its capabilities cannot be read, which is why
        // the check below compares with true; a network with none of these three transports gives
        // false.
        val hasInternet = networkCapabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }

        if (hasInternet == true) {
            requireView().findViewById<ProgressBar>(R.id.catalogue_progressBar).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.main_container).visibility = View.GONE
            // A missing token is read as an empty string, and a missing account id is read as 0
            // and sent as "0".
            val sharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val token = sharedPreferences.getString("user_token", "")
            val idProfile = sharedPreferences.getInt("user_id_account", 0).toString()
            viewModel.api.getCatalogue("https://catalogue.example/api/collectionCatalogueIndex", token, idProfile)
                .enqueue(CatalogueCallback(viewModel))
        }
        else {
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }
        // LiveData replays its latest value to a new observer, so a catalogue already held hides
        // the loader at once.
        // The catalogue grid with each collection's favourite, like and dislike marks (b_2 11).
        viewModel.collectionDetail.removeObservers(viewLifecycleOwner)
        viewModel.collectionDetail.observe(viewLifecycleOwner, l0.b_2(this, 11))
        // Both observers are added after removeObservers, so repeated resumes leave one pair
        // attached to the view lifecycle instead of stacking duplicates.
        viewModel.collectionDetail.observe(viewLifecycleOwner, Observer { catalogue ->
            requireView().findViewById<ProgressBar>(R.id.catalogue_progressBar).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.main_container).visibility = View.VISIBLE
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must implement MainListener, or the fragment throws as soon as its
        // view is created.
        if (context !is MainListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context as MainListener
        // The host is told the view is ready only after listener has been set.
        listener?.onFragmentViewCreated()
    }

}
