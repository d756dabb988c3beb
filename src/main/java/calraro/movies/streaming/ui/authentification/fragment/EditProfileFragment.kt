/*
 * Edits one profile's name, avatar and category. Its inputs come from the fragment arguments
 * (profileImage, profileTitle, idProfileType, idProfile) and from shared preferences
 * (avatar_choose, can_delete_profile, user_token). On view creation, if a network is present, it
 * requests the profile types, and two observers fill the spinner and hide the progress bar. The
 * modify button checks the name, then the category, then connectivity, and only then asks for
 * confirmation before calling editProfileRequest. The cancel, delete and avatar actions hand
 * control to the host listener or to DeleteProfileDialogFragment.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.skydoves.powerspinner.PowerSpinnerView
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou as SvgImageLoader
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel

/**
 * The host context is cast to AuthentificationListener inside the click handlers, so a host
 * without it fails only when one of those buttons is tapped.
 */
class EditProfileFragment : Fragment()
{
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findViewCached(id: Int): T = requireView().findViewById(id)

    /**
     * The Koin viewModel delegate scopes the instance to this fragment.
     */
    val viewModel: StreamingViewModel by viewModel()
    /**
     * This is read from the "idProfile" argument and passed both to the delete dialog and to the
     * edit request.
     */
    var profileId = 0
    @JvmField var profileTypeId = 0
    /**
     * This holds the part after the last '/', for example "avatars/cat.svg" gives "cat.svg". With
     * no '/', lastIndexOf returns -1, and -1 + 1 = 0 keeps the whole string.
     */
    var avatarName = ""
    companion object {

        const val DEFAULT_PAGE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    /**
     * The spinner popup is dismissed in both onPause and onStop, so it is not left open over
     * another screen.
     */
    override fun onPause() {
        super.onPause()
        (requireView().findViewById(R.id.powerSpinnerView) as com.skydoves.powerspinner.PowerSpinnerView).dismiss()
    }

    override fun onStop() {
        super.onStop()
        (requireView().findViewById(R.id.powerSpinnerView) as com.skydoves.powerspinner.PowerSpinnerView).dismiss()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {

        requireView().findViewById<TextView>(R.id.annuler_btn).setOnClickListener {
            (context as AuthentificationListener).setSettingsSelectedScreen()
            (context as AuthentificationListener).goToMyAccount()
        }
        // The default "true" shows the delete button when the key is missing. Any value other than
        // exactly "true" hides it.
        val canDelete = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            .getString("can_delete_profile", "true")!!

        if(canDelete == "true")
        {
            requireView().findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
        }
        else{
            requireView().findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
        }


        // A stored avatar_choose takes precedence over the profileImage argument for both the
        // picture and avatarName.
        if((context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            .getString("avatar_choose", "")!!).isNotEmpty())
        {

            // SvgImageLoader is the imported alias of GlideToVectorYou, and its request builder
            // loads the image with a circle crop.
            val glide = SvgImageLoader.getInstance().with(context)
            val requestManager = glide.requestBuilder

            val reqBuilder = requestManager
                .load(Uri.parse((context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        .getString("avatar_choose", "")!!))).circleCrop()
            reqBuilder.into((requireView().findViewById<ImageView>(R.id.iv_edit_image_profile)))
            avatarName = (context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getString("avatar_choose", "")!!)
                .substring(((context!!
                    .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .getString("avatar_choose", "")!!)).lastIndexOf("/")+1)
        }

        else {
            val glide = SvgImageLoader.getInstance().with(context)
            val requestManager = glide.requestBuilder

            val reqBuilder = requestManager
                .load(checkNotNull(arguments?.getString("profileImage"))).circleCrop()
            reqBuilder.into((requireView().findViewById<ImageView>(R.id.iv_edit_image_profile)))

            avatarName = checkNotNull(arguments?.getString("profileImage"))
                .substring((checkNotNull(arguments?.getString("profileImage"))).lastIndexOf("/")+1)

        }

        (requireView().findViewById(R.id.et_name) as EditText).setText(checkNotNull(arguments?.getString("profileTitle")))

        // Bundle.getInt returns 0 for a missing key, so checkNotNull here fails only when
        // arguments itself is null.
        profileTypeId = checkNotNull(arguments?.getInt("idProfileType"))
        profileId = checkNotNull(arguments?.getInt("idProfile"))

        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isConnected = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) } ?: false

        if (isConnected) {

            requireView().findViewById<ProgressBar>(R.id.edit_profile_progressBar)
                .visibility = View.VISIBLE

            // The token defaults to "" when none is stored, and the request is still sent with it.
            viewModel.getProfilesTypesRequest(
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .getString("user_token", "")!!)
        } else {
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()

        }
        // The spinner gets its lifecycle owner only once the profile types have arrived.
        // The types fill the spinner and select the profile's own one.
        viewModel.profileTypesLiveData.observe(viewLifecycleOwner, app.tasks.ResultHandler2(this, 7))
        viewModel.profileTypesLiveData.observe(
            viewLifecycleOwner,
            Observer {

                // The progress bar shown before the request is hidden only when a result arrives,
                // so offline it is never shown or hidden here.
                requireView().findViewById<ProgressBar>(R.id.edit_profile_progressBar).visibility = View.GONE
                (requireView().findViewById<PowerSpinnerView>(R.id.powerSpinnerView) ).lifecycleOwner = viewLifecycleOwner

            })


        requireView().findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            val manager = requireActivity().supportFragmentManager
            val myDialogFragment = DeleteProfileDialogFragment()
            // The dialog receives the profile id under "idProfile" and is shown with the tag "1".
            myDialogFragment.arguments = bundleOf("idProfile" to profileId)
            myDialogFragment.show(manager, "1")
        }
        requireView().findViewById<TextView>(R.id.modifier_button).setOnClickListener {
            // The checks run in order (name, then category, then network), and each failure shows
            // its own toast and stops there.
            if(!(requireView().findViewById<EditText>(R.id.et_name)).text.isNullOrBlank())
            {

                // selectedIndex is -1 while no item is chosen.
                if((requireView().findViewById(R.id.powerSpinnerView) as PowerSpinnerView).selectedIndex != -1)
                {
                    // Connectivity is checked again at click time, because the network may have
                    // changed since the view was created.
                    val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    val isConnected = capabilities?.let {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) } ?: false

                    if (isConnected) {

                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle("Confirmation")
                        builder.setMessage("Vous êtes sur le point de modifier ce profil")
                        builder.setPositiveButton("Valider", object : DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, p1: Int) {

                                // The arguments passed are the trimmed-less name text, avatarName,
                                // the spinner's position (not a type id), the profileTypeId from
                                // the arguments, and profileId.
                                viewModel.editProfileRequest(
                                    (requireView().findViewById<EditText>(R.id.et_name)).text.toString(),
                                    avatarName,
                                    (requireView().findViewById(R.id.powerSpinnerView) as PowerSpinnerView).selectedIndex,
                                    profileTypeId,
                                    profileId)
                                // This toast is shown as soon as the request is issued. The
                                // fragment observes no result from editProfileRequest.
                                Toast.makeText(context!!, "Votre profile a bien été modifier", Toast.LENGTH_SHORT).show()
                                dialog!!.dismiss()
                            }

                        })
                        builder.setNegativeButton("Annuler", object : DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, p1: Int) {

                                dialog!!.dismiss()
                            }

                        })

                        // Nothing is sent until the user taps Valider. Tapping Annuler only closes
                        // the dialog.
                        val dialog = builder.create()
                        dialog.show()

                    } else {
                        Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()

                    }
                }
                else
                {
                    Toast.makeText(context, "Vous devez choisir une catégorie", Toast.LENGTH_SHORT).show()
                }

            }

            else{
                Toast.makeText(context, "Vous devez saisir votre nom", Toast.LENGTH_SHORT).show()
            }

        }

        // Tapping the picture hands navigation to the host's avatar screen.
        requireView().findViewById<ImageView>(R.id.iv_edit_image_profile).setOnClickListener {
            (context as AuthentificationListener).goToAvatars()
        }


    }

}
