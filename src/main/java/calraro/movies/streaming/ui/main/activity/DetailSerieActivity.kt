/*
 * Shows the detail screen for one series collection, and starts downloads and playback from that
 * screen. onCreate only reads the favourite, like and dislike flags from the intent. Each onResume
 * builds a new player, which onPause releases, and re-registers the LiveData observers. It then
 * checks connectivity, asks the view model for the collection, and paints the avatar and the
 * favourite, like and dislike controls. Adapters and dialogs call back through the implemented
 * listener methods. Download requests below API 33 go through a storage-permission check: the
 * pending request is parked in fields until onRequestPermissionsResult picks it up. Finished
 * downloads are recorded through the view model. Tokens, ids and base paths all come from the
 * "sharedPreferences" file.
 */
package calraro.movies.streaming.ui.main.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData

import app.ui.listeners.ClickHandler2
import app.adapters.EpisodeAdapter2
import app.adapters.SeasonAdapter2
import app.callbacks.SilentDownloadListener as SubtitleDownloadCallback
import app.dialog.DocumentDialogFragment
import app.dispatch.CallbackAdapter
import app.download.DownloadTask
import app.model2.DocumentsRessource as DocumentMedia
import app.model2.Resource
import app.model2.Season
import app.listeners.DetailSerieDislikeClickListener
import app.listeners.DetailSerieObserver
import app.listeners.DetailSerieRetryClickListener
import app.listeners.DetailSerieVolumeClickListener
import app.listeners.DownloadDialogObserver
import app.callbacks.DownloadListener as DownloadCallback
import app.callbacks.DownloadEpisodeClickListener
import app.callbacks.DownloadRequestListener
import app.callbacks.OnDetailSeasonClickListener
import app.callbacks.DocumentSelectionListener as OnPdfClickListener
import messages.MessageUtils
import app.model.DocumentPdfItem
import app.model.QualityItem
import app.remote.StreamingViewModel

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.skydoves.powerspinner.PowerSpinnerView

import calraro.movies.streaming.R

import kotlin.jvm.internal.Ref

import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailSerieActivity : AppCompatActivity(),
    DownloadEpisodeClickListener, DownloadRequestListener, OnPdfClickListener, OnDetailSeasonClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> `_$_findCachedViewById`(id: Int): T = findViewById(id)
    /**
     * Does the same lookup as the method above, under a second name. The caller's type argument is
     * not checked against the actual view, so a wrong type fails where the result is used.
     */
    fun <T : android.view.View> findCachedView(id: Int): T = findViewById(id)


    /**
     * These three flags are seeded from the intent in onCreate and read again on every onResume. A
     * change to them shows in the icons only after the next resume.
     */
    @JvmField var isFavourite = false
    @JvmField var isLiked = false
    @JvmField var isDisliked = false
    /**
     * Read from the "id_collection" extra on each resume, defaulting to 0, and sent as the
     * collection id in the detail request.
     */
    var collectionId = 0
    @JvmField var seasonId = 0
    /**
     * Decides which adapter receives download progress. Because both adapters are lateinit, the
     * adapter this mode selects must be assigned before any download reports progress, or the
     * access throws.
     */
    @JvmField var displayMode: Int = 0

    @JvmField var listVideoQualityLinks: List<QualityItem>? = null
    /**
     * Rebuilt from scratch on each showDocumentsDialog call, so it only ever holds the documents
     * of the last resource shown.
     */
    lateinit var documentsPdf: MutableList<DocumentPdfItem>
    /**
     * Assigned only on the branches that ask for storage permission, and read back in
     * onRequestPermissionsResult to finish that request.
     */
    lateinit var currentResource: Resource
    lateinit var episodeSerieAdapter: EpisodeAdapter2
    lateinit var dynamicSeasonsAdapter: SeasonAdapter2
    @JvmField var seasonsSelected: Season? = null
    lateinit var dataSourceFactory: DefaultDataSourceFactory
    /**
     * A new instance is built on every onResume, because onPause releases the previous one and a
     * released player cannot be reused.
     */
    lateinit var player: SimpleExoPlayer
    @JvmField var selectedIds: MutableList<Int> = arrayListOf()
    /**
     * The Koin delegate creates the view model lazily on first access, and it lives as long as
     * this activity's ViewModelStore.
     */
    val viewModel: StreamingViewModel by viewModel()
    /**
     * Together with pendingFileUrl, this holds the download that is waiting for a permission
     * answer. A second request made before the answer overwrites both fields, so only the latest
     * request starts once permission is granted.
     */
    var pendingFilename: String = ""
    var pendingFileUrl: String = ""
    @JvmField var isVisible = true
    /**
     * Kept so that the next onResume can detach its observer before it registers a new one.
     */
    private var allResources: LiveData<*>? = null

    /**
     * Returns the same injected instance on every call, so all the loads and observers below share
     * one view model.
     */
    fun getDetailViewModel(): StreamingViewModel {
        return viewModel
    }

    /**
     * Only the intent flags are read here. All view wiring is done in onResume, so it runs again
     * whenever the screen comes back to the foreground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_serie)

        isFavourite = intent.getBooleanExtra("favourite", false)
        isLiked = intent.getBooleanExtra("like", false)
        isDisliked = intent.getBooleanExtra("dislike", false)
    }

    /**
     * Playback is stopped before the player is released. The player is then unusable until
     * onResume builds its replacement.
     */
    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
        player.release()
    }

    /**
     * Sets the player's volume to 0.0 for muted or 1.0 for full.
     */
    fun setMuted(mute: Boolean) {
        player.volume = if (mute) 0.0f else 1.0f
    }

    override fun onResume() {
        super.onResume()

        // Each call is a new query, so the one observed on the last resume is let go first.
        allResources?.removeObservers(this)
        allResources = getDetailViewModel().getAllResources().also { it.observe(this, DetailSerieObserver(this, 0)) }

        // A fresh player is needed here because the one from the previous resume was released in
        // onPause.
        player = SimpleExoPlayer.Builder(this).build()

        // The user agent string is built from the app name resource and sent with requests made
        // through this factory.
        dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, getString(R.string.app_name))
        )

        // Initialisation du logger d'analytics
        val eventLogger = EventLogger(DefaultTrackSelector(this))

        val title_content_video_player =
            findViewById<PlayerView>(R.id.title_content_video_player)
        // The EventLogger is attached as an analytics listener, so the player's events go to the
        // log.
        player.addAnalyticsListener(eventLogger)
        // The new player has to be attached to the view on each resume, because the view still
        // refers to the released one.
        title_content_video_player.setPlayer(player)

        // The icon is set back to volume_off_white on every resume, whatever the volume was
        // before.
        findViewById<ImageView>(R.id.volume_control).setImageResource(R.drawable.volume_off_white)
        findViewById<ImageView>(R.id.volume_control).setOnClickListener(DetailSerieVolumeClickListener(this, 0))
        findViewById<ImageView>(R.id.back_detail).setOnClickListener(DetailSerieRetryClickListener(this, 0))

        // Both ids default to 0 when the intent has no such extra.
        collectionId = intent.getIntExtra("id_collection", 0)
        seasonId = intent.getIntExtra("id_season", 0)


        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network the capabilities are null, and that case falls through
        // to the connection toast.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)

        // The device counts as online when the active network uses a cellular, Wi-Fi or Ethernet
        // transport. No other capability is checked.
        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET))) {

            // The spinner is shown and the main container hidden before the request is sent.
            // Nothing in this method reverses that.
            findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.main_container).isVisible = false
            // All three arguments are strings. The account id and collection id are Ints formatted
            // into text, so collection 42 is sent as "42".
            getDetailViewModel().loadCollectionDetail(
                "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", "")}",
                "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0)}",
                "$collectionId"
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Observing the same LiveData again with a new observer object adds a second observer.
        // Removing this owner's observers first keeps one registration per resume.
        getDetailViewModel().viewedResources.removeObservers(this)
        getDetailViewModel().viewedResources.observe(this, CallbackAdapter(this, 13))

        this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            .getString("userAccountImage", "")!!.let {
                // An avatar path ending in "svg" goes through GlideToVectorYou with a circle crop.
                // Any other path is loaded by plain Glide with a center crop.
                if (it.endsWith("svg")) {
                    GlideToVectorYou.init().with(this).requestBuilder.load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("userAccountImage", "")!!).circleCrop()
                        .into(findViewById<ImageView>(R.id.iv_cast))
                } else {
                    Glide.with(this)
                        .load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("userAccountImage", "")!!)
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.iv_cast))
                }
            }


        findViewById<ImageView>(R.id.iv_cast).setOnClickListener(DetailSerieDislikeClickListener(this, 0))

        // The setting has three outcomes: "true" shows both containers, "false" hides both, and
        // any other value or a missing key leaves them as the layout declares.
        if (getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("is_like_dislike_visible", "")!! == "true") {
            findViewById<LinearLayout>(R.id.like_container).isVisible = true
            findViewById<LinearLayout>(R.id.dislike_container).isVisible = true
        } else {
            if(getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("is_like_dislike_visible", "")!! == "false"){
                findViewById<LinearLayout>(R.id.like_container).isVisible = false
                findViewById<LinearLayout>(R.id.dislike_container).isVisible = false
            }
        }


        // FAVOURITE
        if (isFavourite) {
            // Favourite, like and dislike each use the same two-state scheme, a green icon and
            // label when the flag is set and a white one otherwise.
            findViewById<ImageView>(R.id.iv_favoris).setImageResource(R.drawable.check_green)
            findViewById<TextView>(R.id.tv_favoris)
                .setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            findViewById<ImageView>(R.id.iv_favoris).setImageResource(R.drawable.add_white)
            findViewById<TextView>(R.id.tv_favoris)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        // These listener classes take this activity and an int code, and one class can serve
        // several views. DetailSerieRetryClickListener is built with 0 for the back button and 1
        // here.
        findViewById<ImageView>(R.id.iv_favoris).setOnClickListener(DetailSerieRetryClickListener(this, 1))


        // LIKE
        if (isLiked) {
            findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.good_green)
            findViewById<TextView>(R.id.tv_like)
                .setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.good_white)
            findViewById<TextView>(R.id.tv_like)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        findViewById<ImageView>(R.id.iv_like).setOnClickListener(ClickHandler2(this, 11))


        // DISLIKE
        if (isDisliked) {
            findViewById<ImageView>(R.id.iv_dislike).setImageResource(R.drawable.dislike_green)
            findViewById<TextView>(R.id.tv_dislike)
                .setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            findViewById<ImageView>(R.id.iv_dislike).setImageResource(R.drawable.dislike_white)
            findViewById<TextView>(R.id.tv_dislike)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        findViewById<ImageView>(R.id.iv_dislike).setOnClickListener(DetailSerieDislikeClickListener(this, 1))


    }


    override fun onSpinnerIndexChanged(spinnerPosition: Int) {
        // Selects the spinner item one index past the given position, so position 0 selects item
        // 1.
        findViewById<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(spinnerPosition + 1)
    }

    // ********************************************************************** DOCUMENTS **********************************************************************
    override fun showDocumentsDialog(resource: Resource) {
        // Affichage de la boîte de dialogue des documents
        documentsPdf = arrayListOf()
        // A null documents list throws here.
        val documentsMedia = resource.documents!!

        var document: DocumentMedia
        for(d in documentsMedia.indices) {
            document = documentsMedia[d]
            // Each document is copied into a DocumentPdfItem that starts unselected.
            documentsPdf.add(DocumentPdfItem(document.id, document.name, document.description, document.cover, document.content, false))
        }

        // The method needs at least one document: with an empty list this index-0 access throws
        // before the dialog opens. Otherwise the first entry starts selected.
        documentsPdf[0].isSelected = true
        // The activity is passed to the dialog as its selection listener, and the activity is also
        // the class that implements openPdf.
        DocumentDialogFragment(resource, documentsPdf, this).show(supportFragmentManager, "MovieDocumentDialog")
    }
    // ********************************************************************** DOCUMENTS **********************************************************************

    override fun openPdf(document: DocumentPdfItem) {
        // A null document name throws here, before any activity starts.
        val documentName = document.name!!
        // The full address is the "pdf_path" preference followed by the document's content value.
        val pdfUrl = "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("pdf_path", "")}${document.content}"
        startActivity(PdfViewerActivity.launchPdfFromUrl(this, pdfUrl, documentName, saveTo.ASK_EVERYTIME, false))
    }

    // ********************************************************************** WRITE STORAGE **********************************************************************
    override fun onDownloadRequested(filename: String, url: String, resource: Resource) {
        // Below API 33 the download first needs WRITE_EXTERNAL_STORAGE. From API 33 up the check
        // is skipped and the download starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

                // The permission request returns right away, and its answer comes later through
                // onRequestPermissionsResult, so the fields set just after it are already in place
                // when it is read.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)

                pendingFilename = filename
                pendingFileUrl = url

                currentResource = resource
            } else {
                // The download starts at once when permission is already granted. The user and
                // account ids come from preferences, with 0 when absent, turned into strings.
                downloadVideo(filename, url, resource,
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
                )
            }
        } else {
            downloadVideo(filename, url, resource,
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 1 is handled, and only when the first result is a grant. A denial or
        // an empty result array leaves the pending fields untouched and starts nothing.
        if (requestCode == 1
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // permission was granted, yay!
            // download the file
            if(pendingFileUrl.endsWith(".mp3")) {
                // Both permission paths use request code 1, so the pending URL decides the route:
                // a URL ending in ".mp3" is downloaded as audio and anything else as video.
                downloadAudio(pendingFilename, pendingFileUrl, currentResource,
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
                )
            } else {
                downloadVideo(pendingFilename, pendingFileUrl, currentResource,
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
                )
            }
        }
    }
    // ********************************************************************** WRITE STORAGE **********************************************************************



    // ********************************************************************** PODCAST **********************************************************************
    override fun onDownloadOrPlay(path: String, vimeoId: String, resource: Resource, action: Int) {
        // Action 4 downloads the resource's podcast audio and ignores vimeoId. Any other action
        // asks for the Vimeo video and ignores the podcast path.
        when(action) {
            4 -> {
                val cm =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)

                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)

                            pendingFilename = path
                            // The URL is the "podcast_path" preference followed by resource.media.
                            // For example, "base/" with media "ep1.mp3" gives "base/ep1.mp3",
                            // which ends in ".mp3", so a later grant routes it to downloadAudio.
                            pendingFileUrl =
                                "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("podcast_path", "")}${resource.media}"

                            currentResource = resource
                        } else {
                            // Permission is already granted here, so the audio download starts at
                            // once with the same URL built from the podcast path.
                            downloadAudio(
                                path,
                                "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("podcast_path", "")}${resource.media}",
                                resource,
                                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
                            )
                        }

                    } else {
                        downloadAudio(
                            path,
                            "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("podcast_path", "")}${resource.media}",
                            resource,
                            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
                        )
                    }
                } else {
                    Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val cm =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)

                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE
                    // The request uses the "vimeo_token" preference and the given Vimeo id. The
                    // spinner is shown first, and this method never hides it.
                    getDetailViewModel().loadVimeoVideo(
                        getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString(
                            "vimeo_token",
                            ""
                        )!!,
                        vimeoId
                    )
                } else {
                    Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }

                // A mutable Boolean box that starts at false. It is handed to the observer below,
                // which is the only code that can change it from here.
                val isShowing = Ref.BooleanRef()

                // This observer is registered even when the offline branch above only showed a
                // toast. It passes over the answer to an earlier tap that vimeoVideo still holds.
                getDetailViewModel().vimeoVideo.removeObservers(this)
                getDetailViewModel().vimeoVideo.observe(
                    this,
                    DownloadDialogObserver(this, isShowing, path, resource, getDetailViewModel().vimeoVideo.isInitialized)
                )
            }
        }
    }

    // ********************************************************************** DOWNLOAD FILE **********************************************************************
    fun downloadVideo(path: String, url: String, resource: Resource, userId: String, userIdAccount: String) {
        // Every slash in the path becomes a dash and ".mp4" is appended, so "serie/s1/e2" is saved
        // as "serie-s1-e2.mp4".
        val name = "${path.replace("/", "-")}.mp4"
        DownloadTask(this, false, url, name, object : DownloadCallback {
            override fun onProgress(progress: Int) {
                // display mode 2 lists the episodes through the dynamic seasons adapter
                if (displayMode == 2) {
                    // Each progress value is forwarded with the resource, so the adapter can find
                    // the matching row.
                    dynamicSeasonsAdapter.updateProgress(resource, progress)
                } else {
                    episodeSerieAdapter.updateProgress(resource, progress)
                }
            }

            override fun onComplete(filePath: String) {
                // The record is saved with the path exactly as passed in: slashes kept, no ".mp4"
                // added.
                getDetailViewModel().saveResource(resource, path, userId, userIdAccount)

                MessageUtils.showMessage(this@DetailSerieActivity, "Téléchargement terminé")

                // A null subtitle list throws here. When the list is not empty, only its first
                // subtitle is fetched.
                if(resource.resourceSubtitles!!.isNotEmpty()) {
                    // The subtitle file name is its completePath with slashes turned into dashes
                    // and no extension added, so "subs/e2.vtt" becomes "subs-e2.vtt".
                    val name = "${resource.resourceSubtitles!![0].completePath!!.replace("/", "-")}"
                    // The subtitle URL is the "subtitle_resource_picture_path" preference followed
                    // by completePath. The subtitle download reports nothing back to the screen.
                    DownloadTask(this@DetailSerieActivity, false, "${getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("subtitle_resource_picture_path", "")!!}${resource.resourceSubtitles!![0].completePath}", name, SubtitleDownloadCallback()).execute()
                }
            }

            override fun onError(error: String) {
                // The error text passed in is not shown; the user sees one fixed message for every
                // failure.
                MessageUtils.showMessage(this@DetailSerieActivity, "Erreur survenue lors du téléchargement")
            }
        }
        ).execute()
    }

    // ********************************************************************** DOWNLOAD FILE **********************************************************************
    fun downloadAudio(path: String, url: String, resource: Resource, userId: String, userIdAccount: String) {
        // Like downloadVideo, the extension is added here, ".mp3", and the row keeps it too, which is how
        // the downloads lists, the play tap and the delete tell audio apart. For example, "podcast/e3"
        // becomes "podcast-e3.mp3".
        val name = "${path.replace("/", "-")}.mp3"
        // Progress is routed to the same adapter, chosen by displayMode, as in downloadVideo.
        DownloadTask(this, false, url, name, object : DownloadCallback {
            override fun onProgress(progress: Int) {
                // display mode 2 lists the episodes through the dynamic seasons adapter
                if (displayMode == 2) {
                    dynamicSeasonsAdapter.updateProgress(resource, progress)
                } else {
                    episodeSerieAdapter.updateProgress(resource, progress)
                }
            }

            override fun onComplete(filePath: String) {
                // Here the saved path keeps its slashes, so "podcast/e3" is recorded as
                // "podcast/e3.mp3" while the file on disk is "podcast-e3.mp3". Unlike
                // downloadVideo, no subtitle is fetched.
                getDetailViewModel().saveResource(resource, "$path.mp3", userId, userIdAccount)

                MessageUtils.showMessage(this@DetailSerieActivity, "Téléchargement terminé")
            }

            override fun onError(error: String) {
                MessageUtils.showMessage(this@DetailSerieActivity, "Erreur survenue lors du téléchargement")
            }
        }
        ).execute()
    }
    // ********************************************************************** DOWNLOAD FILE **********************************************************************


    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0
    }
}
