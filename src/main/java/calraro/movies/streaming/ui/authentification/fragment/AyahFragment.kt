/*
 * Shows the verses of one surah. On view creation it reads the chosen surah and reciter from
 * shared preferences, fills the header and the basmalah, and asks the view model for the surah
 * detail, but only when a network is available. The results come back through three LiveData
 * streams, all observed with the view's lifecycle. Audio state is shared between the observers and
 * the switch buttons through audioUrl and isAudioOn. The player is paused in onPause and released
 * in onDestroy. The host context must implement AuthentificationListener, or view creation throws.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CallbackAdapter
import app.dispatch.CallbackDispatcher
import l0.b_2
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import app.model.ListItemTranslate
import com.google.android.exoplayer2.SimpleExoPlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.SurahListViewModel
import tajweed.TajweedColors
import tajweed.TajweedParser

class AyahFragment : Fragment()
{
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)
    fun <T : android.view.View> findViewCached(id: Int): T = requireView().findViewById(id)


    /**
     * Koin's viewModel delegate creates the instance on first access and scopes it to this
     * fragment, so it survives view re-creation.
     */
    val viewModel: SurahListViewModel by viewModel()

    /**
     * This class only pauses and releases the player, and every call goes through ?., so a null
     * player is skipped.
     */
    @JvmField var exoPlayer: SimpleExoPlayer? = null
    var listener: AuthentificationListener? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var ayahs: List<ListItemTranslate>

    /**
     * These four values are refilled from shared preferences each time the view is created. The
     * defaults are id "1", empty names and a fixed reciter key.
     */
    var surahId = ""
    var surahName = ""
    var arabicName = ""
    var speakerName = ""
    @JvmField var audioUrl = ""
    @JvmField var isAudioOn = false
    /**
     * This is reset to 0 in onViewCreated, so every new view starts from the first verse.
     */
    @JvmField var currentAyah = 0

    companion object {

        const val DEFAULT_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ayah, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is set to null after release, so later ?. calls such as the pause in onPause
        // do nothing instead of touching a released player.
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The cast is checked before anything else, so a host without the listener fails at once
        // rather than at the first callback.
        if (context is AuthentificationListener) {
            listener = context as AuthentificationListener
        } else {
            throw RuntimeException("${context} must implement OnFragmentInteractionListener")
        }
        val requestManager = Glide.with(requireActivity())
        // With no stored logo the key yields "", and Glide is handed an empty URL.
        val logoUrl = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            .getString("app_logo_adult", "")!!
        requestManager.load(logoUrl).into(requireView().findViewById<ImageView>(R.id.main_logo))

        // The host is told the screen is shown before any data request is made.
        listener!!.onAyahScreenShown()
        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener {

            requireActivity().onBackPressed()
        }

        // The audio strip opens the reciter choice.
        requireView().findViewById<LinearLayout>(R.id.container_audio).setOnClickListener(app.ui.listeners.AyahNavListener.ayahNavInstance)

        surahId = (context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("id_surah", "1")!!)
        surahName = (context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("name_surah", "")!!)
        arabicName = (context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("arabic_name", "")!!)
        speakerName = (context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("sharedSpeakerName", "ar.abdulbasitmurattal")!!)


        currentAyah = 0

        // Colours applied by the tajweed markup parser when rendering the basmalah
        val stylesList = TajweedColors(
            textD = "#000000",
            header = "#000000",
            footnote = "#000000"
        )
        // The colours must be assigned before parse() runs, because the parser reads them from
        // this shared property.
        TajweedParser.colors = stylesList
        requireView().findViewById<TextView>(R.id.basmalah).text = TajweedParser.parse("\u0628\u0650\u0633\u0652\u0645\u0650 [h:1[\u0671]\u0644\u0644\u0651\u064e\u0647\u0650 [h:2[\u0671][l[\u0644]\u0631\u0651\u064e\u062d\u0652\u0645\u064e[n[\u0640\u0670]\u0646\u0650 [h:3[\u0671][l[\u0644]\u0631\u0651\u064e\u062d[p[\u0650\u064a]\u0645\u0650")

        // This is an exact, case-sensitive comparison. Only this surah name hides the basmalah row
        // and the view2 divider.
        if (surahName == "Al-Faatiha")
        {
            requireView().findViewById<LinearLayout>(R.id.bismelah).visibility = View.GONE
            requireView().findViewById<View>(R.id.view2).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.switch_off).setOnClickListener {
            // pause() is called only when audio is flagged on. switch_on only sets the flag.
            if (isAudioOn)
            {
                exoPlayer?.pause()
                isAudioOn = false
            }
        }

        requireView().findViewById<ImageView>(R.id.switch_on).setOnClickListener {
            isAudioOn = true
        }


        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // The result is true only when the active network reports a cellular, Wi-Fi or Ethernet
        // transport. With no active network the capabilities are null, which gives false.
        val isConnected = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) } ?: false

        if (isConnected)
        {
            requireView().findViewById<ProgressBar>(R.id.ayah_progressBar).visibility =
                View.VISIBLE
            // The request is made only when connected. Offline, only the toast appears and no
            // observer below receives data from this call.
            viewModel.getSurahDetail(surahId)
        }
        else
        {
            Toast.makeText((context), "Problème de connexion", Toast.LENGTH_SHORT).show()
        }


        (requireView().findViewById<TextView>(R.id.title) as TextView).text = surahName
        (requireView().findViewById<TextView>(R.id.arabic_title) as TextView).text = arabicName


        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, not
        // the fragment.
        // The Arabic verses fill the rows, then the translation and the recitation are asked for (CallbackDispatcher 10).
        viewModel.verseLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this, 10))

        // The translation goes under each verse (CallbackAdapter 10), and rows already shown are drawn again.
        viewModel.reciterLiveData.observe(viewLifecycleOwner, CallbackAdapter(this, 10))
        // When no adapter is attached to rv_ayah yet, ?. skips the refresh.
        viewModel.reciterLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<RecyclerView>(R.id.rv_ayah).adapter?.notifyDataSetChanged()
        })

        viewModel.queryLiveData.observe(viewLifecycleOwner, Observer {

            // Only the first verse's audio is used as the URL. An empty list leaves audioUrl and
            // isAudioOn unchanged, and a null audio on the first verse throws at !!.
            if (it.data.ayahs.isNotEmpty() && it.data.ayahs[0].audio!!.isNotEmpty())
            {
                audioUrl = it.data.ayahs[0].audio!!
                isAudioOn = true
            }
        })

        viewModel.queryLiveData.observe(viewLifecycleOwner, b_2(this, 7))

    }


}
