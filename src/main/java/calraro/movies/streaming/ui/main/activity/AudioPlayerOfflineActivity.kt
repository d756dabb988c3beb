/*
 * Plays one downloaded audio file from local storage in a full-screen player that moves into
 * picture-in-picture when the user leaves the screen or presses back. onCreate builds the player
 * only when the file exists, so every later callback reaches it through a null-safe call and does
 * nothing otherwise. The lifecycle and PiP callbacks share playbackPosition, pipDismissed and
 * stoppedInBackground, and onResume uses them to decide whether to seek back. onStop treats a
 * screen turned off (keep playing) differently from leaving while the device is interactive
 * (pause, and on PiP-capable devices release and finish the task).
 */
package calraro.movies.streaming.ui.main.activity

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import java.io.File

class AudioPlayerOfflineActivity : AppCompatActivity(), Player.Listener {

    /**
     * Position in milliseconds, saved on pause, on PiP entry and changes, and on a screen-off
     * stop; onResume seeks to it only when it is above zero.
     */
    var playbackPosition: Long = DEFAULT_VALUE.toLong()
    var player: SimpleExoPlayer? = null
    var playerView: PlayerView? = null
    /**
     * Becomes true once the activity reports it is no longer in PiP; while true, onResume does not
     * seek.
     */
    var pipDismissed = false
    /**
     * Set when onStop runs with the screen off; once set, onResume skips the seek because playback
     * carried on.
     */
    var stoppedInBackground = false
    var pipEnabled: Boolean = true
    /**
     * Remembers that playback was running when onStop paused it, so onStart resumes only in that
     * case.
     */
    private var pausedInStop = false

    fun enterPip() {
        if (packageManager.hasSystemFeature("android.software.picture_in_picture")) {
            player?.let { playbackPosition = it.currentPosition }
            // The controller is hidden so the small PiP window shows no playback buttons; onResume
            // turns it back on.
            playerView?.useController = false
            val pipParamsBuilder = PictureInPictureParams.Builder()
            enterPictureInPictureMode(pipParamsBuilder.build())

            // Adjust the UI shortly after entering PiP mode
            Handler().postDelayed({
                findViewById<ImageView>(R.id.ic_back).visibility = View.GONE
            }, 30)
        }
    }

    override fun onBackPressed() {
        // Back enters PiP when the device supports it and pipEnabled is true; otherwise normal
        // back handling runs through the dispatcher.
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

        // Both extras are required: the !! throws a NullPointerException if the starting intent
        // lacks either one.
        val filename = intent.getStringExtra("filename")!!
        val title = intent.getStringExtra("title")!!

        val titleView: TextView = findViewById(R.id.title_audio)
        titleView.text = title

        //use case for users with Android 11 or above
        val folderPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            "/storage/emulated/0/Download/calraro.movies.streaming"
        else
            "/storage/emulated/0/calraro.movies.streaming/Download"

        // Slashes become hyphens, so a name like "a/b.mp3" is looked up as "a-b.mp3" directly
        // inside the folder instead of in a subfolder.
        val audio = File(folderPath, filename.replace("/", "-"))

        // With no file, no player is built and the screen shows only the title.
        if (audio.exists()) {
            player = SimpleExoPlayer.Builder(this).build()

            val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "CalraroApp"))
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSourceFactory = ProgressiveMediaSource.Factory(
                dataSourceFactory,
                extractorsFactory
            )

            val uri = Uri.fromFile(audio)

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
                // Playback always starts from the beginning of the file.
                playerView.player!!.seekTo(0)
                playerView.showController()
            }
        }

        val backIcon: ImageView = findViewById(R.id.ic_back)
        backIcon.setOnClickListener { onBackPressed() }

        val nextImg: ImageView = findViewById(R.id.next_podcast)
        // Only one local file is played, so the next button is hidden.
        nextImg.visibility = View.GONE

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
            // Still interactive: the view is detached and playback paused, recording first whether
            // it was playing.
            playerView?.player = null
            pausedInStop = player?.playWhenReady == true
            player?.playWhenReady = false
            val pm = packageManager
            if (pm.hasSystemFeature("android.software.picture_in_picture")) {
                player?.release()
                // the Activity should be killed to close Picture in Picture mode
                finishAndRemoveTask() //to close the activity from backstack
            }
        }

    }

    public override fun onStart() {
        super.onStart()
        playerView?.player = player
        // Playback resumes only if onStop was the one that paused it, then the flag is cleared.
        if (pausedInStop) {
            player?.playWhenReady = true
            pausedInStop = false
        }
    }

    public override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    public override fun onResume() {
        super.onResume()

        // For example, position 42000 with both flags false seeks to 42 s; a position of 0 or
        // either flag set leaves the player where it is.
        if (playbackPosition > 0 && !pipDismissed && !stoppedInBackground) {
            player?.seekTo(playbackPosition)
        }

        playerView?.useController = true
        playerView?.showController()

        val backIcon:ImageView = findViewById(R.id.ic_back)
        backIcon.visibility = View.VISIBLE
    }

    public override fun onPause() {
        player?.let {
            playbackPosition = it.currentPosition
        }
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        player?.let {
            playbackPosition = it.currentPosition
            // Reads the activity's current PiP state rather than the parameter; leaving PiP sets
            // the flag to true.
            pipDismissed = !this.isInPictureInPictureMode
        }
        super.onPictureInPictureModeChanged(this.isInPictureInPictureMode, newConfig)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Pressing home or switching apps also moves playback into PiP.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPip()
    }

}
