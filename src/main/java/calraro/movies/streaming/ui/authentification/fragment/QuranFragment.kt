/*
 * Shows the surah list screen. On view creation it requires the host to implement
 * AuthentificationListener, loads a logo whose URL is stored in preferences, wires the back icon
 * and the search field, notifies the host, and observes every surah row from the DAO for as long
 * as the view lives. The search text is cleared on each resume.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import app.ui.listeners.ClickHandler2
import app.ui.listeners.SearchTextWatcher
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import l0.b_2 as ResultHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.SurahListViewModel

class QuranFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)
    /**
     * Same lookup as findCachedView. Both go through requireView, so they throw before the view is
     * created or after it is destroyed.
     */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)


    companion object {
        private const val DEFAULT_VALUE = 0
    }
    private var listener: AuthentificationListener? = null
    val surahViewModel: SurahListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quran, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so the SearchTextWatcher is already attached and
        // also receives this clearing.
        requireView().findViewById<EditText>(R.id.search).setText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws unless the host is an AuthentificationListener, so listener is non-null after
        // this and the later !! holds.
        listener = if (context !is AuthentificationListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        } else {

            context as AuthentificationListener
        }
        val sharedPreference = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreference.edit()
        // The logo URL comes from the "app_logo_adult" key, with an empty-string default when the
        // key is absent.
        Glide.with(requireContext()).load(sharedPreference.getString("app_logo_adult", ""))
            .into(requireView().findViewById<ImageView>(R.id.main_logo))

        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener(
            ClickHandler2(this,7)
        )

        listener!!.onFragmentShown()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and observation
        // restarts on the next onViewCreated.
        surahViewModel.surahDao.getAll().observe(viewLifecycleOwner,ResultHandler(this,9))

        requireView().findViewById<EditText>(R.id.search).addTextChangedListener(SearchTextWatcher(this))



    }

}
