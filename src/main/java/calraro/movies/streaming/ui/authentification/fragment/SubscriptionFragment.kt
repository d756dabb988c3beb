/*
 * Subscription screen. onViewCreated checks that the host implements AuthentificationListener,
 * loads the logo from the "app_logo" preference, wires the next button, and observes the view
 * model's subscription response for as long as the view lives. On each resume the host is notified
 * and the progress bar is hidden.
 */
package calraro.movies.streaming.ui.authentification.fragment

import app.ui.click.ClickHandler
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dispatch.CallbackAdapter
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.ProfileViewModel

class SubscriptionFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> `_$_findCachedViewById`(id: Int): T = requireView().findViewById(id)

    /**
     * Set in onViewCreated, which runs before onResume, so the !! in onResume holds.
     */
    private var listener: AuthentificationListener? = null
    val profileViewModel: ProfileViewModel by viewModel()

    companion object {
        const val NONE_CODE = 0
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()

        // Unlike the view-creation call in the other screens, this runs on every resume, including
        // a return from the background.
        listener!!.onFragmentShown()
        // Hidden on each resume; it is not shown again anywhere in this class.
        requireView().findViewById<ProgressBar>(R.id.sub_progressBar).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = if (context !is AuthentificationListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        } else {

            context as AuthentificationListener
        }
        val sharedPreference = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreference.edit()
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle. The URL
        // comes from the "app_logo" key, with an empty-string default when the key is absent.
        Glide.with(this).load(sharedPreference.getString("app_logo", ""))
            .into(requireView().findViewById<ImageView>(R.id.main_logo))

        requireView().findViewById<TextView>(R.id.next_btn).setOnClickListener(
            ClickHandler(this,5)
        )
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and
        // observation restarts on the next onViewCreated.
        profileViewModel.subscriptionResponse.observe(viewLifecycleOwner,CallbackAdapter(this,11))
    }
}
