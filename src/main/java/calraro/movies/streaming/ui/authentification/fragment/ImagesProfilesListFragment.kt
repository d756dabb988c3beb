/*
 * Shows a screen for picking a profile avatar: a strip of avatar categories and a three-column
 * grid of the images in the chosen category. When the view is created and a cellular, Wi-Fi or
 * Ethernet transport is available, it hides the content behind a spinner and requests the avatar
 * list with the stored user token, handing the view model to InfoCallback. Two observers on the
 * view model's resourceEntity then take over: one built by l0.b_2, and one that swaps the spinner
 * back for the content. Picking a category through AvatarCategoryClickListener marks it selected
 * and rebuilds the grid from imagesBySlug. For that reason categoryAdapter and the map must be
 * filled before any selection arrives.
 */
package calraro.movies.streaming.ui.authentification.fragment

import app.adapters.CategoryListAdapter
import app.adapters.ProfileImageAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AvatarCategoryClickListener
import calraro.movies.streaming.R
import app.model.CategoryModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.InfoCallback
import app.remote.StreamingViewModel

class ImagesProfilesListFragment : Fragment(), AvatarCategoryClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)

    val viewModel: StreamingViewModel by viewModel()
    lateinit var maListImagesAdapter: ProfileImageAdapter
    /**
     * Starts empty; in that case a selection skips the flag loop and only refreshes the adapter
     * and the grid.
     */
    @JvmField var categories: List<CategoryModel> = ArrayList()
    /**
     * Read with !! on every selection, so each slug a category can report needs an entry here.
     */
    @JvmField val imagesBySlug = mutableMapOf<String, List<String>>() // slug → avatar list
    /**
     * Assigned on each category selection; reading it before the first selection throws, as with
     * any unset lateinit property.
     */
    lateinit var finalListAvatar: List<String>
    /**
     * Must be assigned before the first selection, since onCategorySelected calls
     * notifyDataSetChanged on it.
     */
    lateinit var categoryAdapter: CategoryListAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_images_profiles, container, false)

    }




    override fun onDestroyView() {
        super.onDestroyView()

    }






    // lorsque l'utilisateur sélectionne une avatarCategory
    override fun onCategorySelected(category: CategoryModel) {
        // Matching is by title, not by slug. With categories A, B and C and B chosen, only B ends
        // with isSelected true, and two categories sharing B's title would both be marked.
        for (cat in categories) {
            cat.isSelected = cat.title == category.title
        }

        // A full refresh is needed because the loop may have cleared the flag on a different row
        // than the one tapped.
        categoryAdapter.notifyDataSetChanged()


        // A slug with no entry makes !! throw a NullPointerException instead of showing an empty
        // grid.
        finalListAvatar = imagesBySlug[category.slug]!!
        maListImagesAdapter = ProfileImageAdapter(requireContext(), finalListAvatar)

        // A new adapter and layout manager are set on every selection. Three images go in each
        // row, so 7 images fill three rows and the last row holds one.
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_list_images)
        rv.layoutManager = GridLayoutManager(rv.context, 3, GridLayoutManager.VERTICAL, false)
        rv.adapter = maListImagesAdapter

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.annuler_btn).setOnClickListener {
            findNavController().popBackStack()
        }

        /** Initialization of connectivity manager */
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)


        val isConnected = networkCapabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        // Offline, only a toast appears: no request is made and the spinner and content keep their
        // layout visibility.
        if (isConnected) {
            requireView().findViewById<ProgressBar>(R.id.avatar_progressBar).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE


            // The token is read from the same preference file the other fragments use, under
            // user_token, and goes with the request.
            val sharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val token = sharedPreferences.getString("user_token", "")!!
            viewModel.apiService.getProfilesAvatarOrdering("https://backend.example/api/orderingAvatarPictureList", token)
                .enqueue(InfoCallback(viewModel))
        } else {
            Toast.makeText(context, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // This is registered even when offline. Any emission hides the spinner and shows the
        // content, and observing stops with the view lifecycle.
        // The avatar answer fills the families strip and the grid (b_2 8); InfoCallback posts it to resourceEntity.
        viewModel.resourceEntity.observe(viewLifecycleOwner, l0.b_2(this, 8))
        viewModel.resourceEntity.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.avatar_progressBar).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        }
    }



}
