/*
 * Streams the audio resources of a collection in a player that moves into picture-in-picture when
 * the user leaves or presses back. onCreate checks connectivity, asks the view model for the
 * resource to play and registers an ActivityDataObserver on resourceWatch together with the
 * collection extras. showResource builds the player, loads the cover and adds an end-of-playback
 * listener, and playNextResource then reloads that same player through playResource with the next
 * entry of listResources, wrapping around to the first. onPause reports the position in whole
 * seconds through stopVideo. The lifecycle and PiP callbacks share playbackPosition, pipExited and
 * stoppedInBackground to decide whether onResume seeks.
 */
package calraro.movies.streaming.ui.main.activity

import android.app.PictureInPictureParams
import android.content.Context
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
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import calraro.movies.streaming.R
import base.BaseActivity
import app.model2.CollectionDetailResponse
import app.model2.CollectionsListModel
import app.model2.Resource
import app.model2.StopVideoModel
import app.listeners.ActivityDataObserver
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.remote.StreamingViewModel

class AudioPlayerRessourceActivity : BaseActivity(), Player.Listener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> getCachedView(id: Int): T = findViewById(id)


    /**
     * Position in milliseconds, saved on pause, PiP entry and changes, and on a screen-off stop;
     * it is also the source of the timecode sent in onPause.
     */
    var playbackPosition: Long = DEFAULT_VALUE.toLong()
    var player: SimpleExoPlayer? = null
    var playerView: PlayerView? = null
    /**
     * True once the activity reports it is no longer in PiP; while true, onResume does not seek.
     */
    var pipExited = false
    /**
     * Set by a screen-off onStop, after which onResume no longer seeks.
     */
    var stoppedInBackground = false
    @JvmField var pipEnabled: Boolean = true
    /**
     * Must be assigned before playNextResource runs, or reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listResources: List<Resource>
    /**
     * Id of the resource now playing; playNextResource finds the current position in listResources
     * by it, and onPause sends it with the timecode.
     */
    var currentResourceId: Int = 0


    /**
     * Resolved through Koin on first access, which happens in onCreate.
     */
    val viewModel: StreamingViewModel by lazy {
        getViewModel<StreamingViewModel>()
    }


    fun enterPip() {
        if (packageManager.hasSystemFeature("android.software.picture_in_picture")) {
            // The position is saved and the controller hidden before the window shrinks; onResume
            // turns the controller back on.
            player?.let { playbackPosition = it.currentPosition }
            playerView?.useController = false

            //create an empty PiP builder
            val pipBuilder = PictureInPictureParams.Builder()

            enterPictureInPictureMode(pipBuilder.build())

            // Adjust the UI shortly after entering PiP mode
            Handler().postDelayed({
                // The back icon is hidden 30 ms after entering PiP; onResume makes it visible
                // again.
                findViewById<ImageView>(R.id.ic_back).visibility = View.GONE
            }, 30)
        }
    }

    /**
     * Builds a new player for the given resource. The cover image URL is the stored image_path_2
     * prefix plus resourceIcon, and the media URI is the stored podcast_path prefix plus
     * resource.media; either prefix falls back to an empty string when it is not stored.
     */
    fun showResource(resource: Resource, resourceIcon: String){

        // A resource with a null id throws a NullPointerException here.
        currentResourceId = resource.id!!

        val titleView: TextView = findViewById(R.id.title_audio)
        titleView.text = resource.title

        val imageView: ImageView = findViewById(R.id.image_audio)
        val sharedPrefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

        // The override caps the decoded image at 1200 by 1200 pixels.
        Glide.with(this)
            .load(sharedPrefs.getString("image_path_2", "")!! + resourceIcon)
            .override(1200, 1200)
            .into(imageView)

        player = SimpleExoPlayer.Builder(this).build()

        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "CalraroApp"))
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            dataSourceFactory,
            extractorsFactory
        )

        val sharedPreference =  getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

        val uri = Uri.parse(
            sharedPreference.getString(
                "podcast_path", ""
            )!! + resource.media
        )

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .build()

        val mediaSource = MergingMediaSource(mediaSourceFactory.createMediaSource(mediaItem))

        player?.apply {
            setMediaSource(mediaSource)
            prepare()
            playWhenReady = true
        }

        playerView?.let { playerView ->
            playerView.player = player
            // The viewed timecode is in seconds and seekTo takes milliseconds, so 75 becomes
            // 75000.
            playerView.player!!.seekTo(resource.timeCodeFromViewed.toLong()*1000)
            playerView.showController()
        }

        // This listener stays on the player that playResource reuses, so each item that ends
        // starts the next one, giving continuous looping playback through the list.
        player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    playNextResource()
                }
            }
        })
    }

    /**
     * Reuses the player built by showResource instead of creating a new one; setMediaSource
     * replaces the current item and playback resumes at the resource's saved timecode.
     */
    fun playResource(card: Resource){

            currentResourceId = card.id!!

            val titleView1: TextView = findViewById(R.id.title_audio)
            titleView1.text = card.title

            //build the media source for the existing player
            val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "CalraroApp"))
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSourceFactory = ProgressiveMediaSource.Factory(
                dataSourceFactory,
                extractorsFactory
            )

            val sharedPreference =  getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

            val uri = Uri.parse(
                sharedPreference.getString(
                    "podcast_path", ""
                )!! + card.media
            )

            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .build()

            val mediaSource = MergingMediaSource(mediaSourceFactory.createMediaSource(mediaItem))

            player?.apply {
                setMediaSource(mediaSource)
                prepare()
                playWhenReady = true
            }

            playerView?.let { playerView ->
                playerView.player = player
                playerView.player!!.seekTo(card.timeCodeFromViewed.toLong()*1000)
                playerView.showController()
            }

    }

    fun playNextResource() {
        // index following the current resource, or the first one when it is not found
        var nextIndex = 0
        // When ids repeat, the last match wins, because the loop runs over the whole list.
        listResources.forEachIndexed { index, resource ->
            if (resource.id == currentResourceId) {
                nextIndex = index + 1
            }
        }
        // For example, with ids [5, 8, 9]: current 8 gives index 2 and plays 9, while current 9
        // gives index 3, which is not below the size of 3, so playback wraps to the entry with id
        // 5.
        if (nextIndex < listResources.size) {
            releasePlayer()
            playResource(listResources[nextIndex])
        } else {
            releasePlayer()
            playResource(listResources[0])
        }
    }

    /**
     * Detaches and pauses the player before switching resource
     */
    fun releasePlayer() {
        playerView?.player = null
        player?.playWhenReady = false
    }

    override fun onBackPressed() {
        // Back enters PiP when the device supports it and pipEnabled is true; otherwise normal
        // back handling runs.
        if (packageManager.hasSystemFeature("android.software.picture_in_picture") && pipEnabled) {
            enterPip()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_player)

        playerView = findViewById(R.id.audioView)

        val backIcon: ImageView = findViewById(R.id.ic_back)
        backIcon.setOnClickListener { onBackPressed() }

        // Both extras may be null and are passed as they are to the observer.
        val collection: CollectionDetailResponse? = intent.getParcelableExtra("collection")
        val collectionListModel: CollectionsListModel? = intent.getParcelableExtra("collectionListModel")

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val actNw = connectivityManager.getNetworkCapabilities(network)

        //verify if the device is connected to the internet
        val connected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        // While the resource loads, the progress bar is shown and the player area hidden.
        if (connected) {
            val progressBar: ProgressBar = findViewById(R.id.player_progressBar)
            progressBar.visibility = View.VISIBLE

            val playerContainer: RelativeLayout = findViewById(R.id.player_container)
            playerContainer.visibility = View.GONE

            //load card to play from API
            viewModel.loadResourceWatch(
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", "")!!,
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString(),
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString() )
        }else{
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Registered whether or not the request was sent, and bound to this activity's lifecycle.
        viewModel.resourceWatch.observe(this, ActivityDataObserver(
            this,collection, collectionListModel, 0))

    }

    public override fun onStop() {
        super.onStop()

        val powerManager = getSystemService(POWER_SERVICE) as PowerManager

        // Screen off: playback continues, and only the position and the flag are recorded.
        if (!powerManager.isInteractive) {
            player?.let {
                playbackPosition = it.currentPosition
                stoppedInBackground = true
            }
        } else {
            // Otherwise the player is paused and detached; on devices with PiP it is released and
            // the task is finished so a PiP window does not outlive playback.
            playerView?.player = null
            player?.playWhenReady = false
            val pm = packageManager
            // Setting player to null after release makes every later null-safe call on it do
            // nothing.
            if (pm.hasSystemFeature("android.software.picture_in_picture")) {
                player?.release()
                player = null
                // the Activity should be killed to close Picture in Picture mode
                finishAndRemoveTask() //to close the activity from task manager
            }

        }
    }

    public override fun onResume() {
        super.onResume()

        // For example, a saved position of 30000 with both flags false seeks to 30 s.
        if (playbackPosition > 0 && !pipExited && !stoppedInBackground) {
            player?.seekTo(playbackPosition)
        }

        // A player detached in onStop is attached again and playback restarts.
        if (playerView?.player == null) {
            player?.let {
                playerView?.player = it
                it.playWhenReady = true
            }
        }

        playerView?.useController = true
        playerView?.showController()

        val backIcon:ImageView = findViewById(R.id.ic_back)
        backIcon.visibility = View.VISIBLE
    }

    public override fun onPause() {
        player?.let {
            playbackPosition = it.currentPosition

            // The position is reported only when the device has a usable network; otherwise only a
            // toast is shown.
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val actNw = connectivityManager.getNetworkCapabilities(network)

            //verify if the device is connected to the internet
            val connected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

            if (connected) {
                val sharedPrefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

                // Integer division truncates, so 75600 ms is sent as 75 seconds; the profile id
                // falls back to 0 when it is not stored.
                val stopVideoModel = StopVideoModel(
                    resourceId = currentResourceId,
                    profileId = sharedPrefs.getInt("user_id_account", DEFAULT_VALUE),
                    timecode = ((playbackPosition/1000)).toInt()
                )

                viewModel.stopVideo(sharedPrefs.getString("user_token","")!!, stopVideoModel)
            } else {
                Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }

        }
        super.onPause()
    }

    public override fun onDestroy() {
        // Releasing and clearing the reference means any callback that runs afterwards finds no
        // player.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        player?.let {
            playbackPosition = it.currentPosition
            // Reads the activity's current PiP state rather than the parameter, so leaving PiP
            // sets pipExited to true.
            pipExited = !this.isInPictureInPictureMode
        }
        super.onPictureInPictureModeChanged(this.isInPictureInPictureMode, newConfig)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onUserLeaveHint() {
        // Pressing home or switching apps also moves playback into PiP.
        super.onUserLeaveHint()
        enterPip()
    }
}
