/*
 * onCreate fills listResources from one of two intent extras and asks the view model for the
 * user's watch data. The resourceWatch observer then starts playback, and playNewResource builds a
 * progressive media source for each track and hands it to the shared player field.
 * playNextResource finds currentResourceId in listResources to pick the next track. The lifecycle
 * callbacks share playbackPosition, pipExited and wasStoppedInBackground. onPause, onStop and
 * picture-in-picture changes record the position, and onResume seeks back only when neither flag
 * is set.
 */
package calraro.movies.streaming.ui.main.activity

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.player.tasks.DispatchRunnable as f1_2
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import app.ui.listeners.MultiClickListener as ActionClickListener
import base.BaseActivity
import calraro.movies.streaming.R
import com.google.android.exoplayer2.util.Util
import app.ui.listeners.ClickHandler
import app.ui.listeners.MultiClickListener
import app.model2.CollectionsListModel as CollectionListModel
import app.model2.CollectionDetailResponse as CollectionResponse
import app.model2.Resource
import app.model2.StopVideoModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel

/**
 * Plays the audio resources of one collection in ordering order. It asks the server where to
 * resume, reports the stop position on pause, and moves to picture-in-picture when the user
 * leaves.
 */
class AudioPlayerActivity: BaseActivity(), com.google.android.exoplayer2.Player.Listener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findViewCached(id: Int): T = findViewById(id)


    @JvmField var playerView: PlayerView? = null
    /**
     * Every use is null-guarded, so each playback step is skipped while no player has been
     * assigned.
     */
    @JvmField var player: SimpleExoPlayer? = null
    /**
     * Holds milliseconds from currentPosition. onPause divides it by 1000 for the server, and
     * onResume seeks to it only when it is above zero.
     */
    private var playbackPosition: Long = 0
    /**
     * Set by onStop when the screen is off. No method in this class clears it, and while it is
     * true onResume skips the seek.
     */
    private var wasStoppedInBackground = false
    /**
     * True after the window has left picture-in-picture, and it blocks the seek in onResume.
     */
    private var pipExited = false
    /**
     * Only onBackPressed reads this flag. When it is false, back takes the default path instead of
     * picture-in-picture.
     */
    var pipEnabled = true // ou false si tu veux le désactiver

    /**
     * Assigned in onCreate in either branch, sorted by ordering. playNextResource indexes it
     * directly, so it must hold at least one resource.
     */
    private lateinit var listResources: MutableList<Resource>
    /**
     * Id of the loaded track. It stays 0 until the first playNewResource call, and onPause reports
     * it in StopVideoModel.
     */
    @JvmField var currentResourceId = 0
    @JvmField var collectionId = 0
    @JvmField var picture = ""
    val viewModel: StreamingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_player)
        // The playback notification, whose tap comes back here.
        startService(android.content.Intent(this, calraro.movies.streaming.utils.PlayerNotificationService::class.java))

        playerView = findViewById(R.id.audioView);

        val backToFeed: ImageView = findViewById(R.id.ic_back)
        backToFeed.setOnClickListener(ActionClickListener(this, 6))

        // A CollectionDetailResponse under "collection" takes precedence. Otherwise
        // "collection_list_model" must be present, or the !! throws.
        val audioPlayer=intent.getParcelableExtra<CollectionResponse>("collection");
        val audioPlayerFromMain=intent.getParcelableExtra<CollectionListModel>("collection_list_model");
        if(audioPlayer!=null){
            collectionId=audioPlayer.id!!;
            picture=audioPlayer.picture!!;
            listResources=ArrayList()
             // sortedBy is stable, so orderings 3, 1, 2 play as 1, 2, 3, and resources with equal
             // ordering keep their original order.
             for (resource in audioPlayer.resources!!.sortedBy { it.ordering }){
                listResources.add(resource)
            }

            val imageNext = findViewById<View>(R.id.next_podcast) as ImageView
            imageNext.setOnClickListener(MultiClickListener(this, 6))
        }else{
            collectionId=audioPlayerFromMain!!.id!!;
            picture=audioPlayerFromMain.picture!!
            listResources=ArrayList()
            for (resource in audioPlayerFromMain.resources!!.sortedBy { it.ordering }){
                listResources.add(resource)
            }

            val imageNext = findViewById<View>(R.id.next_podcast) as ImageView
            // The next button's handler depends on which extra opened the screen.
            imageNext.setOnClickListener(ClickHandler(this, 7))
        }
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // Only an active network offering cellular, Wi-Fi or Ethernet transport counts as
        // connected. No network, or a network with only other transports, counts as offline.
        val isConnected = ((networkCapabilities != null)
                && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
        if (isConnected) {
            val progressBar = findViewById<View>(R.id.player_progressBar) as ProgressBar
            // The spinner shows and the player container hides while the watch data loads.
            progressBar.visibility = View.VISIBLE
            val userAccount = findViewById<View>(R.id.player_container) as RelativeLayout
            userAccount.visibility = View.GONE
            // All three values are read from the "sharedPreferences" file. Missing keys send an
            // empty token and "0" for both ids.
            viewModel.loadResourceWatch(
                this!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getString("user_token", ""),
                this!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getInt("user_id", 0).toString(),
                this!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getInt("user_id_account", 0).toString()
            );
        } else {
            // When offline, no watch request is sent; the user only sees the toast.
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // The screen gate, then the collection's last resource at its time code, on the player it builds.
        viewModel.resourceWatch.observe(this, app.dispatch.CallbackAdapter(this, 12))

        viewModel.videoWatch.observe(this, l0.b_2(this, 10))
    }
    /**
     * This only detaches the view and pauses. The same player object is reused by the next
     * playNewResource, and release() is left to onStop and onDestroy.
     */
    fun releasePlayer() {
        // Détacher la vue du player
        playerView?.player = null

        // Stopper la lecture
        player?.playWhenReady = false
    }

    // Lit la ressource suivant la ressource en cours, ou revient à la première en fin de liste
    fun playNextResource() {
        // Staying at 0 means an id that is not in the list restarts at the first track.
        var nextIndex = 0
        // The loop does not stop at the first match, so with duplicate ids the last match decides.
        // For ids 5, 8, 9 with current 8, nextIndex becomes 2; with current 9 it becomes 3, which
        // equals the size, so the else branch plays index 0.
        listResources.forEachIndexed { index, resource ->
            if (resource.id == currentResourceId) {
                nextIndex = index + 1
            }
        }
        if (nextIndex < listResources.size) {
            releasePlayer()
            playNewResource(listResources[nextIndex])
        } else {
            releasePlayer()
            playNewResource(listResources[0])
        }
    }

    fun playNewResource(resource: Resource) {
        // Every resource must carry an id, or the !! throws.
        currentResourceId=resource.id!!
        val audioName: TextView = findViewById(R.id.title_audio)
        audioName.text=resource.title
        val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(
                this,
                "CalraroApp"
            )
        )
        val defaultExtractorsFactory = DefaultExtractorsFactory()
        val extractorsFactory = ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(defaultExtractorsFactory) }
        val drmSessionManager = DefaultDrmSessionManagerProvider()
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        // The stored "podcast_path" prefix is joined straight to resource.media with no separator
        // added. For example, prefix "P/" and media "a.mp3" give "P/a.mp3".
        val videoUrl = this!!.getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )
            .getString("podcast_path", "") + resource.media

        val uriMovie = Uri.parse(videoUrl)

        val mediaItem = com.google.android.exoplayer2.MediaItem.Builder().setUri(uriMovie).build()

        val drmManager = drmSessionManager.get(mediaItem)

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setDrmSessionManagerProvider { drmManager }
            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(mediaItem)
        // A MergingMediaSource wrapping a single source plays that one stream.
        val linearVideoSource = MergingMediaSource(mediaSource)
        // If player is null the new source is dropped, although the title and currentResourceId
        // have already changed.
        player?.let { playerPlayer ->
            playerPlayer.setMediaSource(linearVideoSource)
            playerPlayer.prepare()
            playerPlayer.setPlayWhenReady(true)
        }
        playerView?.let{ playerView ->
            playerView.player = player;
            // The time code is multiplied by 1000 for seekTo's milliseconds, so 90 becomes 90000.
            playerView.player!!.seekTo(resource.timeCodeFromViewed.toLong()*1000)
            playerView.showController()
        }
    }
    public override fun onPause() {
        if (player != null) {
            // The position is saved before the report so that onResume can seek back to it.
            playbackPosition = player!!.currentPosition
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            val isConnected = ((networkCapabilities != null)
                    && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            if (isConnected) {
                // Sends the resource id, the account id and whole seconds. For example, 95400 ms
                // is truncated to 95.
                val stopVideo=StopVideoModel(
                    currentResourceId,
                    this!!.getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    )
                        .getInt("user_id_account", 0),
                    (playbackPosition / 1000).toInt()
                )
                // With "" as the default, a missing token key sends an empty string rather than
                // failing the !!.
                viewModel.stopVideo(
                    this!!.getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    )
                        .getString("user_token", "")!!,
                    stopVideo
                )
            } else {
                Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        }
        // super.onPause runs last, after the stop report has been sent.
        super.onPause()
    }

    public override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Runs when the user navigates away, for example with Home, so playback continues in a
        // small window.
        enterPictureInPicture()
    }

    fun enterPictureInPicture() {
        // On devices without the feature, nothing changes here and the activity simply goes to the
        // background.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            if (player != null) {
                playbackPosition = player!!.currentPosition
            }

            // The controls are hidden in the small window, and onResume turns them back on.
            playerView?.useController = false
            val params: PictureInPictureParams = PictureInPictureParams.Builder().build()

            enterPictureInPictureMode(params)

// décale légèrement dans la loop principale
            Handler().postDelayed(f1_2(this, 8), 30)
        }
    }
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (player != null) {
            // The position is saved on every entry into and exit from picture-in-picture.
            playbackPosition = player!!.currentPosition

            // Si le mode Picture-in-Picture est désactivé, on bloque le retour automatique
            if (!this.isInPictureInPictureMode) {
                pipExited = true  // Marquer que l'élément PiP a été fermé
            } else {
                pipExited = false // Réinitialiser le flag quand on entre en mode Picture-in-Picture
            }
        }

        super.onPictureInPictureModeChanged(this.isInPictureInPictureMode, newConfig)
    }

    override fun onResume() {
        super.onResume()
        // Reprend la lecture mise en pause par onStop
        if (playerView?.player == null && player != null) {
            playerView?.player = player
            player?.playWhenReady = true
        }
        // The seek needs a saved position above zero and neither flag set. For example, after the
        // picture-in-picture window closes, pipExited is true and the player keeps its current
        // position.
        if (playbackPosition > 0 && !pipExited && !wasStoppedInBackground) {
            player?.seekTo(playbackPosition)
        }
        playerView?.useController = true
        playerView?.showController()
        // Restores the back icon alongside the controls.
        findViewById<View>(R.id.ic_back).visibility = View.VISIBLE
    }

    // Sauvegarde la position ou libère le lecteur lorsque l'activité devient invisible (écran verrouillé ou application en arrière-plan)
    override fun onStop() {
        super.onStop()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        val isScreenInteractive = powerManager.isInteractive // Retourne true si écran allumé

        // With the screen off, the player is not paused; only the position and the flag are
        // recorded.
        if (!isScreenInteractive) {
            // Écran verrouillé : enregistre position + indique stop en arrière-plan
            player?.let {
                playbackPosition = it.currentPosition
                wasStoppedInBackground = true
            }
        } else {
            // Écran encore allumé : met le lecteur en pause, et le libère si l'activité se ferme
            playerView?.player = null
            player?.playWhenReady = false

            // Fermer activité si mode Picture-in-Picture
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                player?.release()
                finishAndRemoveTask()
            }
        }
    }

    override fun onDestroy() {
        // On devices without picture-in-picture support, onStop only pauses, so this is where the
        // player is released.
        player?.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back shrinks playback into picture-in-picture when the device supports it and pipEnabled
        // is true. Otherwise the default back behaviour closes the activity.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && pipEnabled) {
            enterPictureInPicture()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
