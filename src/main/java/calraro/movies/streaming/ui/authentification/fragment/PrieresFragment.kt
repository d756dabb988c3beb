/*
 * Shows prayer times for a city picked in a PowerSpinnerView and remembers the choice in shared
 * preferences under ville. On view creation it reads the stored city, with Paris as the default,
 * registers a ResultHandler2 observer on the view model's tafsirLiveData and loads times for that
 * city. loadPrayerTimes checks for a cellular, Wi-Fi or Ethernet transport, shows the spinner and
 * enqueues the request with a callback built on the view model. The spinner is hidden once
 * tafsirLiveData emits. A spinner selection maps the visible city name to the form the request
 * uses, stores it and calls loadPrayerTimes again.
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
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.skydoves.powerspinner.PowerSpinnerView
import calraro.movies.streaming.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.TafsirCallback as PrayerTimesCallback
import app.surah.remote.SurahListViewModel

class PrieresFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)

    val viewModel: SurahListViewModel by viewModel()
    /**
     * Holds the last city chosen in the spinner, already mapped; it is null until the first
     * selection.
     */
    private var selectedCity: String? = null


    /**
     * Each call makes a new request when online and also adds one more observer on tafsirLiveData
     * for the view's lifetime; every such observer only hides the spinner.
     */
    fun loadPrayerTimes(ville: String) {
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

        // Offline, the spinner is hidden here, undoing the VISIBLE that the selection listener
        // sets before calling this method.
        if(isConnected) {
            requireView().findViewById<ProgressBar>(R.id.priere_progressBar).visibility = View.VISIBLE
            viewModel.apiService.getPrieresTime("https://api.pray.zone/v2/times/today.json", ville)
                .enqueue(PrayerTimesCallback(viewModel))
        }

        else {
            requireView().findViewById<ProgressBar>(R.id.priere_progressBar).visibility = View.GONE
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        viewModel.tafsirLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.priere_progressBar).visibility = View.GONE
        }




    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
     return inflater.inflate(R.layout.fragment_prieres, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setOnClickListener {
            (it as PowerSpinnerView).showOrDismiss()
        }

        requireView().findViewById<PowerSpinnerView>(R.id.powerSpinnerView)
            .setOnSpinnerItemSelectedListener<String> { _, _, _, newText ->

                // ✅ Mapping pour les API calls
                selectedCity = when (newText) {
                    "Saint-Denis" -> "saint-denis-fr"
                    "Le Havre" -> "le-havre"
                    "Nîmes" -> "nimes"
                    "Saint-Étienne" -> "saint-etienne"
                    "Le Mans" -> "le-mans"
                    "Besançon" -> "besancon"

                    else -> newText
                }

                requireView().findViewById<ProgressBar>(R.id.priere_progressBar).visibility = View.VISIBLE
                val sharedPreferences: SharedPreferences =
                    context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                // Stored before loading so the next opening of this screen starts from the same
                // city. selectedCity was just assigned from newText or a fixed name, so it is
                // non-null here.
                sharedPreferences.edit().putString("ville", selectedCity!!).apply()

                loadPrayerTimes(selectedCity!!)
            }

        val sharedPreferences: SharedPreferences =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // Without a stored city the screen loads Paris; otherwise the city saved by the last
        // spinner selection is used.
        val ville= sharedPreferences.getString("ville", "Paris")
        viewModel.tafsirLiveData.observe(viewLifecycleOwner, app.tasks.ResultHandler2(this, 8))

        loadPrayerTimes(ville!!)
    }


}
