/*
 * Hosts the main menu: it shows the stored app logo, fetches the surah list when a network
 * transport is available, and routes taps on four tiles either to the host activity or to
 * navigation actions. The host context has to implement AuthentificationListener. onViewCreated
 * stores it as listener and throws otherwise, and onResume and two of the tiles use it afterwards.
 * The surah request is handed to SurahListCallback with the view model, and an emission of
 * surahListLiveData swaps the spinner for the menu. A back press on this screen closes the app's
 * activities instead of popping the back stack.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.SurahListCallback
import app.surah.remote.SurahListViewModel

class MenuFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)

    /**
     * Set in onViewCreated from the host context; it stays null until then.
     */
    private var listener: AuthentificationListener? = null
    val viewModel: SurahListViewModel by viewModel()




        /**
         * Passing this fragment as lifecycle owner to addCallback removes the callback when the
         * fragment is destroyed, so other screens keep their normal back handling.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // This callback will only be called when this fragment is at least Started.
            val onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // finishAffinity finishes this activity and the ones below it in the task with
                    // the same affinity, so back from the menu leaves the app instead of popping a
                    // fragment.
                    activity?.finishAffinity()
                }
            }
            activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
        }





    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so listener is set by now; a host without
        // AuthentificationListener has already thrown there.
        listener!!.onScreenShown()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment's context is its host activity, so the host itself must implement the
        // interface or the screen crashes at creation.
        if (getContext() is AuthentificationListener) {
            listener = getContext() as AuthentificationListener
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }

// Loading app main logo
        val app_sharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The logo source is whatever string is stored under app_logo. Glide loads it into
        // main_logo asynchronously and ties the request to this fragment's lifecycle.
        val appLogo = app_sharedPreferences.getString("app_logo", "")
            Glide.with(this)
                .load(appLogo)
                .into(requireView().findViewById<ImageView>(R.id.main_logo))

        /** Initialization of connectivity manager */
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Null capabilities, as when there is no active network, make the elvis yield false. On
        // Wi-Fi alone the second check passes and the request is made.
        val isConnected = networkCapabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        // Online, the menu is hidden behind the spinner until the surah list arrives; offline it
        // stays as laid out and only a toast appears.
        if (isConnected) {
            requireView().findViewById<RelativeLayout>(R.id.relative_container).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.menu_progressBar).visibility = View.VISIBLE


            viewModel.apiService.getListSurah("http://api.alquran.cloud/v1/surah")
                .enqueue(SurahListCallback(viewModel))
        } else {
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Registered even offline. If the view model already holds a list from an earlier view,
        // LiveData delivers it at once and the spinner is hidden.
        viewModel.surahListLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.menu_progressBar).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.relative_container).visibility = View.VISIBLE
        }





        // The TV and moshaf tiles go through the host listener, while the prayer and qibla tiles
        // use navigation actions from this destination.
        requireView().findViewById<RelativeLayout>(R.id.tv_container).setOnClickListener {
            listener?.openTvGuide()
        }

        requireView().findViewById<RelativeLayout>(R.id.prieres_container).setOnClickListener {
           findNavController().navigate(R.id.acces_priere_from_menu)
        }

        requireView().findViewById<RelativeLayout>(R.id.qibla_container).setOnClickListener {
           findNavController().navigate(R.id.acces_qibla_from_menu)
        }

        requireView().findViewById<RelativeLayout>(R.id.moshaf_container).setOnClickListener {

            listener?.openHome()

        }



    }

    companion object {
        const val reserved = 0
    }
}
