/*
 * Plays one progressive stream through ExoPlayer, optionally merged with a WebVTT subtitle track,
 * and handles pause, stop, resume, back and picture-in-picture around it. setupPlayer builds the
 * player and, when playerView has already been assigned, wires it into that view with fullscreen
 * layout, subtitle style, controller mode and a brightness slider. playbackPosition, pausedInStop,
 * stoppedInBackground and wasInPictureInPicture are written by onPause, onStop and the
 * picture-in-picture callback, and onResume reads them to decide whether to seek back and restart
 * playback. The private "sharedPreferences" file chooses audio or video mode and supplies the
 * cover path prefix, user token and account id.
 */
package app.listeners

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.model2.StopVideoModel
import app.remote.StreamingViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import calraro.movies.streaming.R
import org.koin.androidx.viewmodel.ext.android.viewModel

open class VideoPlayerActivity2 :AppCompatActivity(), Player.Listener {

    /**
     * Not assigned in this class; setupPlayer skips all view wiring while it is null, and onResume
     * dereferences it with !!, so it must be set before the first resume.
     */
    var playerView: DoubleTapPlayerView? = null
    @JvmField var player: SimpleExoPlayer? = null
    /**
     * Milliseconds, copied from the player by enterPipMode, onPause, onStop and the
     * picture-in-picture callback; onResume seeks to it only when it is above zero.
     */
    var playbackPosition: Long = 0
    var videoId: Int = ZERO_VALUE
    /**
     * True only when the display preference is "true" and setupPlayer received is_audio; it then
     * selects the audio link and a controller that stays visible.
     */
    var isAudioMode: Boolean = false

    /**
     * Set when the activity has just left picture-in-picture, which stops onResume from seeking
     * back.
     */
    var wasInPictureInPicture: Boolean = false
    /**
     * Set by a stop while the screen is off; while true, onResume skips the seek.
     */
    var stoppedInBackground: Boolean = false
    /**
     * Records that onStop paused a playing player, so onResume restarts playback only in that case
     * and then clears the flag.
     */
    private var pausedInStop: Boolean = false


    /**
     * Read by onBackPressed; when false, back uses the default behaviour instead of entering
     * picture-in-picture.
     */
    @JvmField var pipEnabled: Boolean = true

    // viewModel
    val viewModel: StreamingViewModel by viewModel()


    /**
     * Parses the text as a float, so "1.5" plays at 1.5x; non-numeric text throws
     * NumberFormatException, and the player must already exist.
     */
    fun setPlaybackSpeed(speed: String) {
        player!!.setPlaybackSpeed(speed.toFloat())
    }

    /**
     * Returns without change when the device lacks picture-in-picture. Otherwise it saves the
     * position, turns the controller off so it is not shown in the small window, enters
     * picture-in-picture with default parameters and turns the controller back on 30 ms later.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun enterPipMode() {        // Check if PiP is allowed
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return
        }

        // Get playback position from ExoPlayer
        player?.let {
            playbackPosition = it.currentPosition
        }

        playerView?.useController = false
        enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        Handler().postDelayed({
            playerView?.useController = true
        }, 30)
    }


    /**
     * Gates both the brightness slider writes and the visibility of the brightness row.
     */
    fun canWriteSettings(context: Context): Boolean {
        return Settings.System.canWrite(context)
    }


    /**
     * Truncates to whole seconds, so 90500 ms gives 90; throws when no player has been built.
     */
    fun getPositionSeconds(): Long {
        return player?.currentPosition!! / 1000
    }

    /**
     * Called from setupPlayer and again on every resume, so the immersive flags, hidden action bar
     * and landscape orientation are reapplied each time the activity returns.
     */
    fun setFullscreenLayout(playerView: PlayerView) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        supportActionBar?.hide()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val layoutParams = playerView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        playerView.layoutParams = layoutParams
    }

    /**
     * startPosition is in seconds. A null subtitlesUrl throws at the merge step; an empty one
     * plays the media alone. The player is built before any view work, so the view branch can
     * attach it.
     */
    fun setupPlayer(videoURL: String?, subtitlesUrl: String?, startPosition: Long, videoId: Int, audioLink: String, is_audio: Boolean, audioCover: String) {
        player = SimpleExoPlayer.Builder(this).build()
        this.videoId = videoId

        val userAgent = Util.getUserAgent(this, "CalraroApp")
        val httpSourceFactory = DefaultDataSourceFactory(this, userAgent)

        val sharedPreference = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editor = sharedPreference.edit()
        // The audio/video switch container is shown only when the preference is "true", which is
        // also the default, and is_audio is set; the other two branches hide it and clear
        // isAudioMode.
        if(sharedPreference.getString("is_switch_audio_video_display", "true")!! == "true") {
            if(is_audio){
                (findViewByIdCached(R.id.change_video_audio_container) as LinearLayout).visibility = View.VISIBLE
                isAudioMode = true
            }else{
                (findViewByIdCached(R.id.change_video_audio_container) as LinearLayout).visibility = View.GONE
                isAudioMode = false
            }
        }else{
            (findViewByIdCached(R.id.change_video_audio_container) as LinearLayout).visibility = View.GONE
            isAudioMode = false
        }



        // Video source
        val videoSource = if(sharedPreference.getString("is_switch_video_or_audio", "video")!! == "audio"){
            // The audio link is streamed only when the stored mode is "audio" and isAudioMode is
            // on; every other combination streams videoURL.
            if(isAudioMode){
                ProgressiveMediaSource.Factory(httpSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(audioLink)))
            }else{
                ProgressiveMediaSource.Factory(httpSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoURL)))
            }
        }else{
            ProgressiveMediaSource.Factory(httpSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoURL)))
        }

        val glide = Glide.get(this).requestManagerRetriever
        val with: RequestManager = glide.get(this)
        // The cover address is the stored "image_path_2" prefix joined directly to audioCover,
        // loaded at 1200 by 1200 into the cover view.
        val request: RequestBuilder<Drawable> = with.load(sharedPreference.getString("image_path_2", "")!! + audioCover)
        request.override(1200, 1200).into(findViewByIdCached(R.id.audio_cover) as ImageView)

        // Load errors on the subtitle end only that track instead of failing playback, and
        // C.TIME_UNSET leaves its duration unknown.
        val subtitleSource = SingleSampleMediaSource.Factory(httpSourceFactory)
            .setTreatLoadErrorsAsEndOfStream(true)
            .createMediaSource(
                MediaItem.Subtitle(Uri.parse(subtitlesUrl), MimeTypes.TEXT_VTT, null, C.SELECTION_FLAG_DEFAULT),
                C.TIME_UNSET
            )
        // Merge video and subtitle source
        val mediaSource = if(subtitlesUrl!!.isNotEmpty()) MergingMediaSource(videoSource, subtitleSource) else MergingMediaSource(videoSource)


        // Set the media source to be played
        player?.apply {
            setMediaSource(mediaSource)
            prepare()
            // Playback starts on its own as soon as the merged source has buffered.
            playWhenReady = true // Start playback when ready
        }
        playerView?.let {
            it.player = player
            setFullscreenLayout(it)
            // Embedded styles and font sizes are ignored so the style set below always applies:
            // white text, transparent background and window, black outline edges.
            it.subtitleView?.setApplyEmbeddedStyles(false)
            it.subtitleView?.setApplyEmbeddedFontSizes(false)

            it.subtitleView?.setStyle(
                CaptionStyleCompat(
                    Color.WHITE,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                    Color.BLACK,
                    null
                )
            )
            // Converts seconds to milliseconds, so a start of 125 seeks to 125000 ms.
            it.player!!.seekTo(startPosition * 1000)
            val sharedPreference = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val editor = sharedPreference.edit()

            // Set up the controller
            if(sharedPreference.getString("is_switch_video_or_audio", "video") == "audio") {
                // In audio mode the controller is shown now and never hides, since touch does not
                // hide it and a timeout of 0 disables auto-hide; otherwise a touch hides it.
                if(isAudioMode) {
                    it.setControllerHideOnTouch(false)
                    it.setControllerShowTimeoutMs(0)
                    it.showController()
                }else{
                    it.setControllerHideOnTouch(true)
                }
            }else{
                it.setControllerHideOnTouch(true)
            }

            val closeButton = it.findViewById<ImageView>(R.id.exo_close)
            closeButton.setOnClickListener {
                finish()
            }


            val castButton = it.findViewById<ImageView>(R.id.exo_cast)
            castButton.setOnClickListener {
                // Opens the system cast settings screen rather than casting from the app.
                startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
            }

            val seekBar = it.findViewById<SeekBar>(R.id.seek_bar)


            // Initialize seekBar position
            val ss = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
            // Progress is set before the listener is attached, so this initial value does not
            // write brightness back to the system.
            seekBar.progress = ss

            // Check if the app has permission to write to system settings
            if (!canWriteSettings(this)) {
                // Permission not granted, request it
                it.findViewById<LinearLayout>(R.id.linea_brightness).setVisibility(View.GONE);
                // Without write permission the brightness row is hidden and the system screen for
                // granting it to this package is opened; a failure to open it is only printed.
                // onResume shows the row again once permission exists.
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.packageName))
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Add change listener to adjust brightness
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Fires for every progress change, whether or not it came from the user. With
                // permission it switches brightness to manual mode so automatic adjustment does
                // not override it, then stores the progress as the brightness level.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Check if the app has permission to modify settings
                    if (canWriteSettings(this@VideoPlayerActivity2)) {
                        // Get the content resolver
                        val contentResolver = this@VideoPlayerActivity2.contentResolver

                        // Set the brightness mode to manual so the device doesn't adjust it automatically
                        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)

                        // Set the brightness level based on the seekbar progress
                        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Not used
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Not used
                }
            })
        }


    }



    override fun onBackPressed() {
        // Back goes into picture-in-picture only when the device supports it and pipEnabled is
        // true.
        if(packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && pipEnabled){
            enterPipMode()
        }else{
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every id looked up later, including the brightness row and audio cover, must exist in
        // this layout.
        setContentView(R.layout.activity_video_player)
    }

    /**
     * Only runs the save when a player exists. The stop is reported when the active network has a
     * cellular, Wi-Fi or Ethernet transport, with the position in whole seconds, e.g. 61999 ms
     * becomes 61. No active network makes the capabilities null and shows the toast instead.
     */
    override fun onPause() {

        player?.apply {
            playbackPosition = currentPosition
            // Check connexion status
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if(capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    isConnected = true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    isConnected = true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    isConnected = true
                }
            }

            // Save last play
            if(isConnected) {
                val sharedPreference = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                viewModel.stopVideo(sharedPreference.getString("user_token", "")!!, StopVideoModel(this@VideoPlayerActivity2.videoId, sharedPreference.getInt("user_id_account", 0), (playbackPosition / 1000).toInt()))
            }else{
                Toast.makeText(this@VideoPlayerActivity2, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        }

        super.onPause()

    }

    @Deprecated("Deprecated in Java")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // Get playback position from ExoPlayer
        player?.let {
            playbackPosition = it.currentPosition
            // Uses the activity's current mode rather than the parameter, and records when the
            // activity has left picture-in-picture.
            wasInPictureInPicture = !(this.isInPictureInPictureMode)
        }

        super.onPictureInPictureModeChanged(this.isInPictureInPictureMode, newConfig)
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        // Restore playback position when activity resumes
        super.onResume()

        // Seeks back only when a position was saved, the activity has not just left
        // picture-in-picture, and it was not stopped while the screen was off.
        if (playbackPosition > 0  && !(wasInPictureInPicture) && !(stoppedInBackground)) {
            // For example, after a screen-on stop saved 42000 ms, resuming seeks back to 42000 ms.
            player?.seekTo(playbackPosition)
        }

        if (pausedInStop) {
            pausedInStop = false
            player?.playWhenReady = true
        }

        playerView?.useController = true
        setFullscreenLayout(playerView!!)
        // Shows the brightness row once permission has been granted, undoing the hide done in
        // setupPlayer.
        if(canWriteSettings(this)) (findViewByIdCached(R.id.linea_brightness) as LinearLayout).setVisibility(View.VISIBLE)
    }


    override fun onStop() {
        super.onStop()

        // Check whether the screen is on
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A stop with the screen on while in picture-in-picture releases the player and removes
        // the task so no window is left behind. Any other stop with the screen on pauses playback
        // until the activity resumes. A stop with the screen off keeps the player and its position.
        if (powerManager.isInteractive) {
            if (this.isInPictureInPictureMode) {
                releasePlayer()
                this.finishAndRemoveTask()
            } else {
                player?.apply {
                    playbackPosition = currentPosition
                    if (playWhenReady) {
                        playWhenReady = false
                        pausedInStop = true
                    }
                }
            }
        } else {
            // The screen is off, handle the stop event differently
            player?.apply {
                playbackPosition = currentPosition
                stoppedInBackground = true
            }
        }
    }


    @Deprecated("Deprecated in Java")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving with the home button also enters picture-in-picture, through the same feature
        // check.
        enterPipMode()
    }

    companion object{
        /**
         * Initial videoId until setupPlayer stores the real one.
         */
        const val ZERO_VALUE = 0
    }

    /**
     * Detaches the view before releasing so it no longer drives the player; used by onDestroy and
     * by a screen-on stop in picture-in-picture.
     */
    fun releasePlayer() {
        playerView?.player = null
        player?.apply {
            playWhenReady = false
            release()
        }
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Keeps views by id so repeated lookups in setupPlayer and onResume skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>() // Cache to save VIEWS

    /**
     * Returns the cached view or looks it up, caching only non-null results, so a missing id is
     * looked up again on the next call. The cast to T is unchecked, so a wrong type fails where
     * the caller uses the result.
     */
    open fun <T : View> findViewByIdCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
