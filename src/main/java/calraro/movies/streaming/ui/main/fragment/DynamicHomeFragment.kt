/*
 * Drives the home screen. It loads the home page, newest collections, notifications and the surah
 * list through the Koin-provided StreamingViewModel, and reattaches the LiveData observers that
 * consume each result. Most network calls first check for a cellular, Wi‑Fi or Ethernet
 * connection. All user data comes from the "sharedPreferences" file: user_token, user_id_account,
 * user_id and firebase_id. Download requests go straight to a DownloadTask or wait for a storage
 * permission result, and the task's progress callbacks update the download ring and icons.
 * onViewCreated must run before onResume, because it binds the MainListener that onResume and
 * hideBottomSheet dereference.
 */
package calraro.movies.streaming.ui.main.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.SilentDownloadListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import app.model.QualityItem
import app.dispatch.CallbackAdapter
import androidx.lifecycle.Observer
import app.model2.LiveEventResponse
import dispatch.CollectionItemObserver
import app.download.DownloadTask
import extensions.toast
import app.fragments.FavoriteStatusObserver
import app.fragments.ProfileObserver
import app.ui.listeners.ClickHandler2
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import app.callbacks.DownloadRequestListener as CollectionItemListener
import app.listeners.DotsProgressClickListener
import app.callbacks.DownloadListener
import calraro.movies.streaming.ui.main.listener.MainListener
import app.model2.CollectionsListModel
import app.model2.Resource
import app.model2.SubtitleResource
import l0.b_2 as NotificationObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tasks.ResultHandler
import app.remote.StreamingViewModel

/**
 * onItemSelected and onDownloadRequested are the callbacks taken from these listener interfaces.
 * The DownloadRequestListener interface is imported here under the alias CollectionItemListener.
 */
class DynamicHomeFragment : Fragment(), DotsProgressClickListener, CollectionItemListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)


    var lastResource: Resource? = null
    var mainListener: MainListener? = null
    @JvmField var listVideoQualityLinks: MutableList<QualityItem>? = null
    @JvmField var loadingCount: kotlin.Int = 0
    @JvmField var errorCount: kotlin.Int = 0
    /**
     * The Koin delegate resolves the ViewModel lazily on first access and scopes it to this
     * fragment. Observers registered in different lifecycle callbacks therefore all see the same
     * instance.
     */
    val viewModel: StreamingViewModel by viewModel()
    @JvmField var resourcesIds: MutableList<kotlin.Int>? = null
    @JvmField var selectedIds = mutableListOf<kotlin.Int>()
    @JvmField var pendingIds = mutableListOf<kotlin.Int>()
    @JvmField var cachedIds = mutableListOf<kotlin.Int>()

    // Données du téléchargement en attente de la permission de stockage
    var pendingFilename: kotlin.String = ""
    /**
     * Stores the url argument of a download deferred for permission, and
     * onRequestPermissionsResult passes it back as downloadWithSubtitles' url.
     */
    var pendingPath: kotlin.String = ""
    /**
     * Assigned only in onDownloadRequested's permission-request branch, so
     * onRequestPermissionsResult depends on that branch having run first; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentResource: Resource

    /** The resource of the bottom sheet, chosen from "continue watching". */
    lateinit var resourceToDownloadConcerned: Resource

    /**
     * Requests the watch data for the chosen collection item by its id, sending the stored token
     * and account id. The observer is attached even when offline; only the request itself is
     * skipped.
     */
    override fun onItemSelected(collectionItem: CollectionsListModel) {
        // Clears this fragment's earlier observers so repeated selections don't stack several
        // CollectionItemObserver instances on the same LiveData.
        viewModel._videoWatch.removeObservers(this)
        val connectivityManager =
            this.requireContext().getSystemService("connectivity") as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Counts the device as online only if the active network reports cellular (0), Wi‑Fi (1)
        // or Ethernet (3) transport. No active network gives null capabilities and counts as
        // offline, as does any other transport. The same test is repeated in onResume and
        // loadHomePage.
        if (networkCapabilities != null && (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(
                1) || networkCapabilities.hasTransport(3))
        ) {
            // 0 is View.VISIBLE. Nothing in this method hides the bar again.
            this.requireView().findViewById<ProgressBar>(calraro.movies.streaming.R.id.home_progressBar).visibility =
                0 // Rend la ProgressBar visible

            val streamingViewModel = viewModel

            // SharedPreferences
            val sharedPreferences =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference = sharedPreferences.edit()
            val userToken = sharedPreferences.getString("user_token", "")!!

            // Get user ID
            val sharedPreferences2 =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference2 = sharedPreferences2.edit()
            // With no stored account id, the request sends the string "0".
            val userIdAccount = sharedPreferences2.getInt("user_id_account",
                0).toString() // Default to 0 if not found

            streamingViewModel.loadVideoWatch(
                userToken,
                userIdAccount,
                collectionItem.id.toString()
            )
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            android.widget.Toast.makeText(this.requireContext(), "Problème de connexion", 0).show()
        }
        (viewModel._videoWatch.observe(
            this,
            CollectionItemObserver(
                this,
                collectionItem,
                4
            )
        ))
    }

    /**
     * Registers a back handler that closes the app's task instead of returning to a previous
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = getActivity()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val activity = getActivity()
                if (activity != null) {
                    activity.finishAffinity()
                }
            }
        }
        // Tied to this fragment's lifecycle, so the dispatcher uses the callback only while the
        // fragment is at least started, and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)

    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(calraro.movies.streaming.R.layout.fragment_home_dynamic,
            viewGroup,
            false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dropping the listener avoids holding the detached activity. Any later mainListener!! call
     * throws until onViewCreated binds it again.
     */
    override fun onDetach() {
        super.onDetach()
        mainListener = null
    }

    override fun onRequestPermissionsResult(
        requestCode: kotlin.Int,
        permissions: Array<kotlin.String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1, the storage request from onDownloadRequested, resumes a deferred
        // download. Denial, an empty result array from a cancelled dialog, or any other code does
        // nothing.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val sharedPreferences =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference = sharedPreferences.edit()
            // user_id and user_id_account are separate keys, and each becomes "0" when absent.
            // Both go to downloadWithSubtitles.
            val userId = sharedPreferences.getInt("user_id", 0).toString()
            val sharedPreferences2 =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference2 = sharedPreferences2.edit()
            val userIdAccount = sharedPreferences2.getInt("user_id_account", 0).toString()
            downloadWithSubtitles(
                pendingFilename,
                pendingPath,
                currentResource,
                userId,
                userIdAccount
            )
        }
    }

    /**
     * Runs on every return to the screen, so each resume refetches the home page, newest
     * collections, notifications and surah list.
     */
    override fun onResume() {
        super.onResume()

        // Get user ID from SharedPreferences
        val sharedPreferences =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val sharedPreference = sharedPreferences.edit()
        val userIdAccount = sharedPreferences.getInt(
            "user_id_account",
            0
        ).toString()

        // loadHomePage needs the view, which exists because onResume follows onViewCreated.
        loadHomePage(userIdAccount)

        val sharedPreferences2 =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val sharedPreference2 = sharedPreferences2.edit()
        val userToken = sharedPreferences2.getString("user_token", "")!!
        val sharedPreferences3 =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val sharedPreference3 = sharedPreferences3.edit()
        viewModel.loadNewestCollections(
            userToken,
            sharedPreferences3.getInt(
                "user_id_account",
                0).toString()
        )

        // Removing before observing keeps exactly one CallbackAdapter per resume; otherwise each
        // resume would add another.
        viewModel.newestCollections.removeObservers(viewLifecycleOwner)
        viewModel.newestCollections.observe(
            viewLifecycleOwner,
            CallbackAdapter(
                this,
                15
            )
        )

        val connectivityManager =
            this.requireContext().getSystemService("connectivity") as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Notifications are requested only when online, but the observer below is attached in
        // either case.
        if (networkCapabilities != null && (networkCapabilities.hasTransport(
                0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(
                3))
        ) {
            val fetchNotification = viewModel
            val sharedPreferences4 =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference4 = sharedPreferences4.edit()
            fetchNotification.listNotifications(
                sharedPreferences4.getString(
                    "user_token",
                    ""
                )!!
            )
        }

        // Uses the fragment itself as lifecycle owner, not viewLifecycleOwner, and clears earlier
        // observers first so resumes don't accumulate them.
        viewModel.notificationList.removeObservers(this)
        viewModel.notificationList.observe(this, NotificationObserver(this, 12))
        //importSurat
        val connectivityManager2 =
            this.requireContext().getSystemService("connectivity") as ConnectivityManager
        val networkCapabilities2 =
            connectivityManager2.getNetworkCapabilities(connectivityManager2.activeNetwork)

        if (networkCapabilities2 != null && (networkCapabilities2.hasTransport(
                0) || networkCapabilities2.hasTransport(1) || networkCapabilities2.hasTransport(
                3))
        ) {
            val fetchSurat = viewModel
            fetchSurat.getListSurah()
        }

        // Observer for saved resources
        viewModel.resourceSaved.observe(
            viewLifecycleOwner,
            Observer<LiveEventResponse?> { }
        )

        // Safe to dereference here because onViewCreated sets mainListener before the first
        // onResume. It is null only after onDetach.
        this.mainListener!!.onHomeResumed()
        // Each resume starts with the bottom sheet hidden and the listener informed.
        hideBottomSheet()
    }

    /**
     * Binds the host as MainListener, wires refresh and scroll-up handlers, observes all resources
     * and, on Android 13+, asks for notification permission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails fast with a RuntimeException when the host context does not implement
        // MainListener, because later calls rely on it.
        if (context !is MainListener) {
            throw RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener")
        }
        this.mainListener = context as MainListener
        // FavoriteStatusObserver is what handles the swipe-to-refresh gesture.
        requireView().findViewById<SwipeRefreshLayout>(calraro.movies.streaming.R.id.swipe_refresh).setOnRefreshListener(
            FavoriteStatusObserver(this))

        // Handle scroll up button
        requireView().findViewById<RelativeLayout>(calraro.movies.streaming.R.id.scroll_up_container)
            .setOnClickListener(ClickHandler2(this, 17))

        // getAllResources is observed once per view, with viewLifecycleOwner, so its observer ends
        // with the view.
        viewModel.getAllResources().observe(viewLifecycleOwner,
            ProfileObserver(this, 1))

        // Demander la permission de notification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Notification permission exists as a runtime permission only from API 33 (TIRAMISU).
            // Below that, no request is made. A result other than 0 means not PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(requireContext(),
                    "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                // Sent through the activity with code 2. onRequestPermissionsResult here reacts
                // only to code 1, so this result never triggers a download.
                ActivityCompat.requestPermissions(this.requireActivity(),
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    2)
            }
        }

    }

    /**
     * 8 is View.GONE. Requires a view and a bound mainListener, so it must not be called before
     * onViewCreated or after onDetach.
     */
    fun hideBottomSheet() {
        this.requireView().findViewById<RelativeLayout>(calraro.movies.streaming.R.id.bottom_sheet_container).visibility =
            8
        this.mainListener!!.onBottomSheetHidden()
    }

    /**
     * Requests the home page when online. Offline, it replaces the screen with OfflineActivity. In
     * both cases it reattaches the resource and token-error observers.
     */
    fun loadHomePage(idUser: kotlin.String) {
        // Reset error/loading counts when initiating a new data load
        this.errorCount = 0
        this.loadingCount = 0

        val connectivityManager =
            this.requireContext().getSystemService("connectivity") as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Same transport test as in onItemSelected.
        val hasInternet = networkCapabilities != null && (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(
            1) || networkCapabilities.hasTransport(3))
        if (hasInternet) {
            // Shows and animates the shimmer placeholder. main_container is hidden meanwhile, and
            // this method never shows it again.
            this.requireView().findViewById<ShimmerFrameLayout>(calraro.movies.streaming.R.id.loading_container).visibility =
                0
            val shimmerLayout = this.requireView()
                .findViewById<ShimmerFrameLayout>(calraro.movies.streaming.R.id.loading_container)
            shimmerLayout.startShimmer()
            // 8 is View.GONE.
            this.requireView().findViewById<LinearLayout>(calraro.movies.streaming.R.id.main_container).visibility =
                8


            //Home
            val streamingViewModel = viewModel

            // SharedPreferences user
            val sharedPreferences4 =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference4 = sharedPreferences4.edit()
            val userTokens = sharedPreferences4.getString("user_token", "")!!

            // SharedPreferences FireBase ID
            val sharedPreferences5 =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference5 = sharedPreferences5.edit()
            val FireBaseID = sharedPreferences5.getString("firebase_id", "")!!


            // Sends the stored token, the given account id and the stored firebase_id. Missing
            // prefs give empty strings.
            streamingViewModel.loadHomePage("https://media-host.example/api/homepage",
                userTokens,
                idUser,
                FireBaseID)
        } else {
            // Offline: after the toast, opens OfflineActivity and finishes the host activity. The
            // observers below are still attached in this path.
            Toast.makeText(requireContext(), "Pas de connexion",
                Toast.LENGTH_SHORT).show()
            val intent = Intent(requireContext(), OfflineActivity::class.java)
            (getActivity())?.startActivity(intent)
            (getActivity())?.finish()
        }
        // Each call removes the previous observers before adding new ones, so repeated loads keep
        // one ResultHandler and one ProfileObserver.
        viewModel.resource.removeObservers(viewLifecycleOwner)
        viewModel.resource.observe(viewLifecycleOwner,
            ResultHandler(this, 13))

        viewModel.tokenError.removeObservers(viewLifecycleOwner)
        viewModel.tokenError.observe(
            viewLifecycleOwner,
            ProfileObserver(this, 0)
        )
    }

    /**
     * On API 33+ the download starts at once without a storage check. Below that,
     * WRITE_EXTERNAL_STORAGE must be granted, or the request is stashed until
     * onRequestPermissionsResult.
     */
    override fun onDownloadRequested(
        filename: String,
        url: String,
        resource: Resource,
    ) {
        // From API 33 (TIRAMISU) on, no storage permission is requested before downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val sharedPreferences =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference = sharedPreferences.edit()
            val userId = sharedPreferences.getInt("user_id", 0).toString()
            val sharedPreferences2 =
                context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreference2 = sharedPreferences2.edit()
            val userIdAccount = sharedPreferences2.getInt("user_id_account", 0).toString()
            downloadWithSubtitles(
                filename,
                url,
                resource,
                userId,
                userIdAccount
            )
        } else {
            // A result other than 0 means the permission is not granted.
            if (ContextCompat.checkSelfPermission(requireContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE") != 0
            ) {
                requestPermissions(
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    1)
                // The fields are filled right after the request. The result arrives asynchronously
                // later, so they are set before onRequestPermissionsResult reads them.
                pendingFilename = filename
                pendingPath = url
                currentResource = resource
            } else {
                val sharedPreferences =
                    context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val sharedPreference = sharedPreferences.edit()
                val userId = sharedPreferences.getInt("user_id", 0).toString()
                val sharedPreferences2 =
                    context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val sharedPreference2 = sharedPreferences2.edit()
                val userIdAccount = sharedPreferences2.getInt("user_id_account", 0).toString()
                downloadWithSubtitles(
                    filename,
                    url,
                    resource,
                    userId,
                    userIdAccount
                )
            }
        }
    }

    /**
     * Downloads the video file. On success, it records the resource through the ViewModel, shows a
     * toast and, if subtitles exist, fetches the first one with a SilentDownloadListener.
     */
    fun downloadWithSubtitles(
        fileName: kotlin.String,
        url: kotlin.String,
        resource: Resource,
        userId: kotlin.String,
        userIdAccount: kotlin.String,
    ) {
        // Slashes become dashes so the name is one path segment; "S1/E2" is saved as "S1-E2.mp4".
        val safeFileName = fileName.replace("/", "-") + ".mp4"
        // Captured before the task starts because the success callback may run after the fragment
        // detaches, when requireContext would throw IllegalStateException.
        val hostContext = requireContext()

        DownloadTask(
            requireContext(),
            false,
            url,
            safeFileName,
            object : DownloadListener {
                override fun onProgress(progress: kotlin.Int) {
                    updateDownloadProgress(this@DynamicHomeFragment, progress)
                }

                override fun onSuccess(filePath: kotlin.String) {
                    // Stores the name without ".mp4", unlike the actual file name and unlike
                    // downloadResource.
                    viewModel.saveResource(resource, fileName, userId, userIdAccount)
                    activity?.toast("Téléchargement terminé")
                    // Télécharger les sous-titres si disponibles
                    if (resource.resourceSubtitles!!.isNotEmpty()) {
                        // resourceSubtitles must be non-null; an empty list skips subtitles. Only
                        // element 0 is downloaded, and it must be a SubtitleResource.
                        val subtitle = resource.resourceSubtitles!![0] as SubtitleResource
                        val subtitlePath = subtitle.completePath!!
                        val subtitleFileName =
                            subtitlePath.replace("/", "-")
                        val sharedPreferences3 = hostContext
                            .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        val sharedPreference = sharedPreferences3.edit()
                        val picturePath = sharedPreferences3.getString(
                            "subtitle_resource_picture_path",
                            ""
                        )!!
                        // The stored prefix plus the raw path forms the URL, while the file name
                        // uses the dash form. With prefix P and path "/subs/a.srt", the file is
                        // "-subs-a.srt" and the URL is P + "/subs/a.srt".
                        val completePath = picturePath + subtitlePath
                        DownloadTask(
                            hostContext,
                            false,
                            completePath,
                            subtitleFileName,
                            SilentDownloadListener()
                        ).execute()
                    }
                }

                // The error text is not shown; any failure gives the same toast. activity?. skips
                // the toast when the fragment is detached.
                override fun onError(error: kotlin.String) {
                    activity?.toast("Erreur survenue lors du téléchargement")
                }
            }
        ).execute()
    }

    /**
     * Unlike downloadWithSubtitles, ".mp3" is appended, to the file and to the row, and no subtitle is fetched.
     */
    fun downloadResource(
        fileName: String,
        url: String,
        resource: Resource,
        userId: String,
        userIdAccount: String,
    ) {
        // "Ep/1" gives the file "Ep-1.mp3".
        val safeFileName = fileName.replace("/", "-") + ".mp3"
        DownloadTask(
            requireContext(),
            false,
            url, safeFileName,
            object : DownloadListener {
                override fun onProgress(progress: kotlin.Int) {
                    updateDownloadProgress(this@DynamicHomeFragment, progress)
                }

                override fun onSuccess(filePath: String) {
                    // The saved name keeps the original slashes, so "Ep/1" is recorded as
                    // "Ep/1.mp3", while the file on disk is "Ep-1.mp3".
                    viewModel.saveResource(resource, "$fileName.mp3", userId, userIdAccount)
                    activity?.toast("Téléchargement terminé")
                }

                override fun onError(error: String) {
                    activity?.toast("Erreur survenue lors du téléchargement")
                }
            }
        ).execute()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_FLAG = 0

        /**
         * Does nothing once the view is destroyed. The progress value is set for any input.
         * Visibility changes only for 1..99
         * and for exactly 100, so 0 or out-of-range values leave the icons as they were.
         */
        private fun updateDownloadProgress(
            fragment: DynamicHomeFragment,
            progress: kotlin.Int,
        ) {
            // requireView throws once the view is gone, and download callbacks can arrive after
            // onDestroyView. For example, 50 shows the ring and hides both icons, and 100 shows
            // only the check icon.
            if (fragment.view == null) return
            // Mettre à jour la ProgressBar dans le fragment
            fragment.requireView()
                .findViewById<CircularProgressBar>(R.id.download_progress)
                .progress = progress.toFloat()

            // Mettre à jour l'UI en fonction du progrès
            if (progress in 1..99) {
                // Sous 100 %, afficher la ProgressBar et masquer le téléchargement
                fragment.requireView()
                    .findViewById<CircularProgressBar>(R.id.download_progress).visibility =
                    View.VISIBLE
                fragment.requireView()
                    .findViewById<ImageView>(R.id.download_episode).visibility =
                    View.GONE
                fragment.requireView()
                    .findViewById<ImageView>(R.id.downloaded_done_episode).visibility =
                    View.GONE
            } else if (progress == 100) {
                // À 100 %, afficher la coche et masquer tout le reste
                fragment.requireView()
                    .findViewById<CircularProgressBar>(R.id.download_progress).visibility =
                    View.GONE
                fragment.requireView()
                    .findViewById<ImageView>(R.id.download_episode).visibility =
                    View.GONE
                fragment.requireView()
                    .findViewById<ImageView>(R.id.downloaded_done_episode).visibility =
                    View.VISIBLE
            }
        }
    }
}
