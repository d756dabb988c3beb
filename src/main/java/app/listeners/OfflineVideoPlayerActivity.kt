/*
 * Plays a downloaded video full screen with ExoPlayer, optionally merged with a WebVTT subtitle
 * file, and handles picture-in-picture, pausing and resuming around the activity lifecycle.
 * startPlayback builds the player from files in a download folder and wires the controls on
 * doubleTapPlayerView, so that view must be assigned first; onResume also requires it to be
 * non-null. savedPosition, wasStopped, wasInPictureInPicture and pausedInStop carry state from
 * onStop and the PiP callback to onResume, which decides whether to seek and whether to restart
 * playback. A brightness seek bar writes the system screen brightness only while the app holds the
 * write-settings permission.
 */
package app.listeners

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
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
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.ClickHandler2
import app.ui.listeners.ProfileClickListener
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import calraro.movies.streaming.R
import java.io.File

open class OfflineVideoPlayerActivity: AppCompatActivity(),
    Player.Listener {
    /**
     * Created in startPlayback and set to null after release, both in the PiP branch of onStop and
     * in onDestroy. enterPictureInPicture requires it to be non-null.
     */
    var player: SimpleExoPlayer? = null
    var doubleTapPlayerView: DoubleTapPlayerView? = null
    /**
     * Set by onPictureInPictureModeChanged: true when the activity has just left PiP, false when
     * it enters. onResume skips the seek while it is true.
     */
    var wasInPictureInPicture = false
    /**
     * Set when the activity stops with the screen off; onResume then skips the seek.
     */
    var wasStopped = false
    /**
     * Position in milliseconds, taken from currentPosition on PiP entry, on each PiP change and on
     * stop. onResume seeks to it only when it is above zero.
     */
    var savedPosition = 0L
    /**
     * True when onStop paused a player that was set to play, so onResume restarts only what it
     * paused.
     */
    private var pausedInStop = false
    /**
     * When false, back does a normal back instead of entering PiP.
     */
    var pipEnabled = true

    /**
     * Enters PiP only when the device declares the picture_in_picture feature. It records the
     * position first and hides the controller, so the small window shows only the video.
     */
    fun enterPictureInPicture() {
        if (packageManager.hasSystemFeature("android.software.picture_in_picture")) {
            savedPosition = player?.currentPosition!!
            doubleTapPlayerView?.useController = false
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            Handler().postDelayed({
                                  }, 30)
        }

    }

    /**
     * Reports whether the app may change system settings; the brightness row and the seek bar
     * depend on it.
     */
    fun canWriteSettings(context: Context) : Boolean{
        val isOk: Boolean
        isOk = Settings.System.canWrite(context)
        return isOk
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode, hides the action bar if
     * there is one, forces landscape, and makes the player fill the width with wrap-content
     * height. Called from startPlayback and on every resume, so the layout comes back after system
     * screens or PiP.
     */
    fun enterFullscreen(playerView: PlayerView) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val params = playerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        playerView.layoutParams = params
    }

    /**
     * Builds a new player on each call. The video is read from the filename plus .mp4 and the
     * subtitle from the file the subtitle string names, both in the download folder. Any slash in
     * a name becomes a dash, so "a/b" reads "a-b.mp4". An empty subtitle gives a merging source
     * that holds the video alone.
     */
    fun startPlayback(filename: String, subtitle: String) {
        player = SimpleExoPlayer.Builder(this).build()
        val userAgent = Util.getUserAgent(this, "CalraroApp")
        // The download folder differs between Android 11 (R) and later and the versions before it.
        val videoDownloadPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "/storage/emulated/0/Download/calraro.movies.streaming" else "/storage/emulated/0/calraro.movies.streaming/Download"
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        val subtitleFile = File(videoDownloadPath, "${filename.replace("/", "-")}.mp4")
        val subtitleFiles = File(videoDownloadPath, subtitle.replace("/", "-"))
        val mediaSourceFactory =
            ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
        val mediaItem = MediaItem.Builder().setUri(Uri.fromFile(subtitleFile)).build()
        val videSource = mediaSourceFactory.createMediaSource(mediaItem)
        val subtitleSource: SingleSampleMediaSource
        val mergeSource: MergingMediaSource
        if(subtitle.isEmpty()) mergeSource = MergingMediaSource(videSource)
        else {
            val fromFile = Uri.fromFile(subtitleFiles)
            // The format only carries the MIME type, language and default selection flag into the
            // subtitle configuration and the track id.
            val subtitleFormat = Format.Builder()
                .setId(null)
                .setLanguage(null)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .setSampleMimeType("text/vtt")
                .build()

            val subtitleConfiguration: MediaItem.Subtitle =
                    MediaItem.Subtitle(
                            fromFile, subtitleFormat.sampleMimeType!!, subtitleFormat.language,
                            subtitleFormat.selectionFlags)
            // Load errors end the subtitle stream instead of failing playback, so a missing or
            // unreadable subtitle file still lets the video play. TIME_UNSET leaves the subtitle
            // duration unspecified.
            subtitleSource =
                SingleSampleMediaSource.Factory(dataSourceFactory)
                    .setTrackId(subtitleFormat.id)
                    .setTreatLoadErrorsAsEndOfStream(true)
                    .createMediaSource(subtitleConfiguration, C.TIME_UNSET)
            mergeSource = MergingMediaSource(videSource, subtitleSource)
        }
        player?.setMediaSource(mergeSource)
        player?.prepare()
        player?.playWhenReady = true

        val playerView = doubleTapPlayerView
        if (playerView != null) {
            playerView.player = player
            enterFullscreen(playerView)
            // Starts from the beginning whatever position was used before.
            playerView.player!!.seekTo(0)
            val exoClose = playerView.findViewById<ImageView>(R.id.exo_close)
            exoClose.setOnClickListener(ClickHandler2(this, 10))
            val exoCast = playerView.findViewById<ImageView>(R.id.exo_cast)
            exoCast.setOnClickListener(ProfileClickListener(this, 4))
            val brightness: Int
            // The current system brightness, or 0 if the setting cannot be read, is shown on the
            // seek bar. This happens before the listener is attached, so nothing is written back.
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
            playerView.findViewById<SeekBar>(R.id.seek_bar).progress = brightness
            // Without the permission, the brightness row is hidden and the system screen for
            // granting it is opened. That stops this activity, and onResume shows the row again
            // once the permission is held.
            if (!canWriteSettings(this)) {
                playerView.findViewById<LinearLayout>(R.id.linea_brightness).visibility = View.GONE
                val intent: Intent
                intent = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.packageName)
                )
                this.startActivity(intent)
            }
            playerView.findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (canWriteSettings(this@OfflineVideoPlayerActivity)) {
                        // Each change, whether from the user or not, first switches brightness to
                        // manual mode so the automatic mode does not replace the value. It then
                        // writes the progress directly as the brightness.
                        Settings.System.putInt(this@OfflineVideoPlayerActivity.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                        Settings.System.putInt(this@OfflineVideoPlayerActivity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }

    }

    override fun onBackPressed() {
        // Back enters PiP instead of closing when the feature exists and pipEnabled is true.
        if (packageManager.hasSystemFeature("android.software.picture_in_picture") && pipEnabled) {
            enterPictureInPicture()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player_offline)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (player != null) {
            // The position is recorded on every PiP change, whether entering or leaving.
            savedPosition = player?.currentPosition!!
            wasInPictureInPicture = !this.isInPictureInPictureMode
        }
        super.onPictureInPictureModeChanged(this.isInPictureInPictureMode, newConfig)

    }

    override fun onResume() {
        super.onResume()
        // Example: stopped by the settings screen at 42000 ms while playing, the player seeks back
        // to 42000 and plays again. After leaving PiP the seek is skipped, because
        // wasInPictureInPicture is true.
        if (savedPosition > 0L && !wasInPictureInPicture && !wasStopped) if (player != null) player!!.seekTo(savedPosition)
        if (pausedInStop) {
            pausedInStop = false
            player?.play()
        }
        if (doubleTapPlayerView != null) {
            doubleTapPlayerView!!.useController = true
        }
        // Fullscreen is applied again on every resume, and the brightness row is shown once the
        // write permission is held.
        enterFullscreen(doubleTapPlayerView!!)
        if (canWriteSettings(this)) {
            findViewById<LinearLayout>(R.id.linea_brightness).visibility = View.VISIBLE
        }

    }

    override fun onStop() {
        super.onStop()
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A stop with the screen off keeps the player and remembers the position. A stop in PiP
        // releases the player and removes the task, so no stale PiP window stays in recents. Any
        // other stop, such as the write-settings screen opened from here, pauses the player until
        // the activity resumes.
        val isScreenOn: Boolean = powerManager.isInteractive
        if (!isScreenOn) {
            if (player != null) {
                savedPosition = player?.currentPosition!!
                wasStopped = true
            }
        } else if (isInPictureInPictureMode) {
            doubleTapPlayerView?.player = null
            player?.stop()
            player?.release()
            player = null
            finishAndRemoveTask()
        } else if (player != null) {
            savedPosition = player!!.currentPosition
            // Only a player that was set to play is resumed later; a video the user had paused
            // stays paused.
            pausedInStop = player!!.playWhenReady
            player!!.pause()
        }

    }

    override fun onDestroy() {
        // The view is detached before the player is released, so it keeps no reference to a
        // released player.
        doubleTapPlayerView?.player = null
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving with the home button enters PiP whenever the feature exists; unlike
        // onBackPressed, this does not check pipEnabled.
        enterPictureInPicture()
    }

}
