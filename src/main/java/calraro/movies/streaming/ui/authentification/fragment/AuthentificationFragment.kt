/*
 * Login screen of the authentication flow. On creation it makes Back finish the whole task; once
 * the view exists it binds to the host activity as AuthentificationListener, underlines two link
 * texts, refills the email and password fields from sharedPreferences, decides from network state
 * and a stored user_id whether to show the no_offline_videos notice, loads the logo, and attaches
 * click listeners and LiveData observers that each receive this fragment. onResume depends on that
 * binding through listener!!, which holds because the fragment lifecycle runs onViewCreated before
 * onResume.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.surah.remote.ProfileViewModel
import app.ui.listeners.AuthClickListener
import app.ui.listeners.ClickHandler2
import app.ui.listeners.ClickHandler as FragmentClickListener
import app.ui.listeners.MultiClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.textfield.TextInputEditText
import app.dispatch.CallbackDispatcher
import app.ui.click.ClickHandler
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tasks.ResultHandler
import app.tasks.ResultHandler2

class AuthentificationFragment() : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)
    /**
     * Duplicate of findCachedView; each call walks the view tree again and nothing is cached.
     */
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_authentification, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        // Each time the screen comes back, the host toolbar is hidden and the progress bar reset
        // to hidden, so neither carries over from before.
        super.onResume()
        listener!!.hideToolbar()
        requireView().findViewById<ProgressBar>(R.id.auth_progressBar).setVisibility(View.GONE)
    }

    @JvmField var isRedirecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start by the true argument, so it takes Back for as long as its
        // lifecycle owner is at least started.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes the whole task instead of returning to a previous screen
                activity?.finishAffinity();
            }
        }

        val activity = activity
        if (activity is ComponentActivity) {
            // Registered with this fragment as lifecycle owner, so the callback is inactive while
            // the fragment is stopped and removed when it is destroyed.
            activity.onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
    }

    var listener: AuthentificationListener? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Here context is the host activity; a host that does not implement the interface fails at
        // once with a RuntimeException instead of at the later listener!! in onResume.
        if (context !is AuthentificationListener) {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        } else {
            listener = context as AuthentificationListener
        }

        // The or keeps the text's existing paint flags and only adds underlining.
        requireView().findViewById<TextView>(R.id.dini_web_text).paintFlags =
        requireView().findViewById<TextView>(R.id.dini_web_text).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.forgot_password).paintFlags =
            requireView().findViewById<TextView>(R.id.forgot_password).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        requireView().findViewById<TextView>(R.id.dini_web_text).setOnClickListener(AuthClickListener(this,DEFAULT_FLAG))

        requireView().findViewById<TextView>(R.id.forgot_password).setOnClickListener(FragmentClickListener(this,1))

        var context = context
        var sharedPreferences = context!!.getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )
        var editor: SharedPreferences.Editor = sharedPreferences.edit()

        var username = sharedPreferences.getString("username", "")!!
        // The email field is filled only when a non-empty username is saved.
        if (username.length > 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_mail).setText(sharedPreferences.getString("username", "")!!)
        }

        var password = sharedPreferences.getString("password", "")!!
        if (password.length > 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_pass).setText(sharedPreferences.getString("password", "")!!)
            // Kept in clear by an earlier version: it fills the field this once and is no longer kept.
            editor.remove("password").apply()
        }

        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Offline means no capabilities or none of cellular, Wi-Fi or Ethernet; only then is the
        // notice's visibility set, and when online it stays as the layout declares.
        if (capabilities == null || !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        ) {
            var context = context
            var sharedPreferences = context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
            var editor: SharedPreferences.Editor = sharedPreferences.edit()

            // A stored user_id other than 0 hides no_offline_videos; 0, which is also the default
            // when the key is missing, shows it.
            if (sharedPreferences.getInt("user_id", 0) != 0) {
                requireView().findViewById<TextView>(R.id.no_offline_videos).setVisibility(View.GONE);
            } else {
                requireView().findViewById<TextView>(R.id.no_offline_videos).setVisibility(View.VISIBLE);
            }
        }

        val requestManager = Glide.with(this)
        val sharedPreference: SharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        var editor_1: SharedPreferences.Editor = sharedPreference.edit()
        var url = sharedPreference.getString("app_logo", "")!!

        val requestBuilderTextDrawable: RequestBuilder<Drawable> = requestManager.load(url)
        // Glide loads the saved logo address asynchronously and centre-crops it into this screen's
        // main_logo.
        requestBuilderTextDrawable.centerCrop().into(requireView().findViewById<ImageView>(R.id.main_logo))

        // Each listener class gets this fragment plus an int, and one class serves several views
        // by that int, e.g. MultiClickListener gets 1 here but 0 on the add-profile screen.
        requireView().findViewById<TextView>(R.id.show_password).setOnClickListener(MultiClickListener(this,1))
        requireView().findViewById<TextView>(R.id.next_btn).setOnClickListener(ClickHandler(this,2))
        requireView().findViewById<TextView>(R.id.subscription).setOnClickListener(ClickHandler2(this,1))
        requireView().findViewById<TextView>(R.id.offline_videos).setOnClickListener(AuthClickListener(this,1))

        // Tied to viewLifecycleOwner, so the three observers detach when the view is destroyed and
        // the next onViewCreated adds fresh ones without duplicates.
        authViewModel.profileData.observe(viewLifecycleOwner, ResultHandler(this, 7))
        authViewModel.profileTypesData.observe(viewLifecycleOwner, ResultHandler2(this, 6))
        authViewModel.messageData.observe(viewLifecycleOwner, CallbackDispatcher(this, 9))
    }
    /**
     * Although declared after onViewCreated, the Koin delegate creates the view model lazily, on
     * its first access in the observe calls above.
     */
    val authViewModel: ProfileViewModel by viewModel()

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
