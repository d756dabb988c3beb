/*
 * Plays a live HLS stream full-screen in landscape, with picture-in-picture, a screen-brightness
 * slider and an optional banner link. playerView must be assigned before setupLiveStream runs,
 * because setupLiveStream only wires the controls when it is non-null. setupLiveStream builds the
 * player and attaches it to that view. The lifecycle callbacks share resumePosition, wasInPip and
 * stoppedInBackground: pause, PiP entry and PiP changes record the position, and onResume seeks
 * back to it unless a PiP change or a screen-off stop was seen. onStop detaches the player and
 * onStart reattaches it, and the player is released only in onDestroy.
 */
package app.listeners

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.player.tasks.DispatchRunnable as PipDelayedAction
import app.ui.listeners.ClickHandler
import app.ui.listeners.MultiClickListener

import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView

import java.util.Collections

import calraro.movies.streaming.R

open class LivePlayerActivity2 : AppCompatActivity(), com.google.android.exoplayer2.Player.Listener {

    /**
     * Assigned from outside. onResume dereferences it with !!, so it must be set before the
     * activity first resumes.
     */
    var playerView: DoubleTapPlayerView? = null
    /**
     * Created by setupLiveStream and released in onDestroy. Every other use is null-safe, so
     * callbacks that run before setup leave it alone.
     */
    @JvmField var player: com.google.android.exoplayer2.SimpleExoPlayer? = null
    /**
     * Set by onPictureInPictureModeChanged. Once true, onResume no longer seeks back to
     * resumePosition.
     */
    var wasInPip = false
    /**
     * Set when onStop runs with the screen off. Like wasInPip, it suppresses the seek in onResume.
     */
    var stoppedInBackground = false
    /**
     * Playback position in milliseconds. A value of 0 means onResume does not seek.
     */
    var resumePosition: Long = 0
    /**
     * Read only by onBackPressed. When false, back falls through to the default behaviour instead
     * of entering picture-in-picture.
     */
    @JvmField var pipAllowed = true

    companion object {
        const val DEFAULT_OFFSET: Int = 0
    }

    /**
     * A non-interactive screen means the stop came from the display turning off, so the player is
     * kept and only the current R() value is stored. Any other stop detaches and pauses the player,
     * which is released when the activity is destroyed; a stop in picture-in-picture also ends the task.
     */
    override fun onStop() {
        super.onStop()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (!powerManager.isInteractive) {
            player?.let {
                resumePosition = it.currentPosition
                stoppedInBackground = true
            }
        } else {
            playerView?.setPlayer(null)
            player?.playWhenReady = false
            if (isInPictureInPictureMode) {
                // Closing the floating window finishes the task and removes it from recents as well,
                // so it leaves no stale entry behind.
                finishAndRemoveTask()
            }
        }
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode, hides any action bar and
     * locks landscape. The view gets full width and wrap-content height. onResume reapplies this
     * layout every time.
     */
    fun applyFullscreenLayout(playerView: PlayerView) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.hide()
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val params = playerView.getLayoutParams()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        playerView.setLayoutParams(params)
    }

    fun setupLiveStream(
        liveUrl: String,
        link: String?,
        bannerActive: Boolean
    ) {
        // A new player is built even when the URL is empty, so onStart and onDestroy still find
        // one.
        player = com.google.android.exoplayer2.SimpleExoPlayer.Builder(this).build()
        if (liveUrl.isNotEmpty()) {
            val mediaSource = HlsMediaSource.Factory(com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory())
                .createMediaSource(com.google.android.exoplayer2.MediaItem.Builder().setUri(Uri.parse(liveUrl)).build())
            player?.let {
                // resetPosition is false, but on a freshly built player the start position is the
                // default anyway.
                it.setMediaSources(Collections.singletonList<MediaSource>(mediaSource), false)
            }
            // playWhenReady is set before prepare, so playback starts as soon as enough of the
            // stream has buffered.
            player?.setPlayWhenReady(true)
            player?.prepare()
        } else {
            // With an empty URL nothing is loaded; the no-live container replaces the main
            // content.
            findViewById<RelativeLayout>(R.id.no_available_live_container).visibility =
                View.VISIBLE
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearLayout2).visibility = View.GONE
        }

        playerView?.let { it ->
            it.setPlayer(player)
            applyFullscreenLayout(it)

            // Styles and font sizes embedded in the stream are ignored, so every stream's captions
            // use the white text with a black edge set below.
            it.getSubtitleView()?.setApplyEmbeddedStyles(false)
            it.getSubtitleView()?.setApplyEmbeddedFontSizes(false)
            it.getSubtitleView()?.setStyle(
                com.google.android.exoplayer2.ui.CaptionStyleCompat(
                    Color.WHITE, // Text color
                    Color.TRANSPARENT, // Background color
                    Color.TRANSPARENT, // Window color
                    1, // Edge type
                    Color.BLACK, // Edge color
                    null // Typeface
                )
            )

            it.findViewById<ImageView>(R.id.exo_close)
                .setOnClickListener(ClickHandler(this, 9))

            it.findViewById<ImageView>(R.id.exo_close_unavailable)
                .setOnClickListener(MultiClickListener(this, 7))

            // Only opens the system cast settings screen; the player itself is not handed to any
            // cast session here.
            it.findViewById<ImageView>(R.id.exo_cast)
                .setOnClickListener { startActivity(Intent(Settings.ACTION_CAST_SETTINGS)) }

            // bannerActive controls visibility only; the click handler below is attached either
            // way, with a null link passed as an empty string.
            if (bannerActive) {
                it.findViewById<LinearLayout>(R.id.redirection_container).visibility =
                    View.VISIBLE
            } else {
                it.findViewById<LinearLayout>(R.id.redirection_container).visibility = View.GONE
            }
            it.findViewById<TextView>(R.id.redirection_text)
                .setPaintFlags(it.findViewById<TextView>(R.id.redirection_text).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)

            it.findViewById<LinearLayout>(R.id.redirection_container).setOnClickListener(
                ClickDispatcher(this, link ?: "", 0)
            )

            // Falls back to 0 if the setting is missing. setProgress clamps to the bar's max, so
            // the thumb matches the system value only when that max covers it.
            var brightness =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
            it.findViewById<SeekBar>(R.id.seek_bar)
                .setProgress(brightness)
            // Without write-settings permission, the brightness row is hidden and the system
            // screen for granting it is opened. The catch covers devices with no activity for that
            // intent, and onResume shows the row again once permission is granted.
            if (!canWriteBrightness(this)) {
                it.findViewById<LinearLayout>(R.id.linea_brightness).visibility = View.GONE
                val intent =
                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))

                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            it.findViewById<SeekBar>(R.id.seek_bar)
                .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Permission is checked again on every change because it can be revoked
                        // while this screen is open. The mode is set to manual first so that
                        // automatic brightness does not adjust the value written next.
                        if (canWriteBrightness(this@LivePlayerActivity2)) {
                            Settings.System.putInt(
                                getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                            )
                            android.provider.Settings.System.putInt(
                                contentResolver,
                                Settings.System.SCREEN_BRIGHTNESS,
                                progress
                            )
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                })

        }
    }

    override fun onPause() {
        // Captures the position before pausing so onResume can restore it.
        player?.let {
            resumePosition = it.currentPosition
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Seeks only when a position was saved and neither flag is set. For example, a pause at
        // 42000 ms followed by a resume with both flags false calls seekTo(42000).
        if (resumePosition > 0 && !wasInPip && !stoppedInBackground) {
            player?.seekTo(resumePosition)
        }
        // Turns back on the controller that enterPip hid.
        playerView?.setUseController(true)
        applyFullscreenLayout(playerView!!)
        if (canWriteBrightness(this)) {
            findViewById<LinearLayout>(R.id.linea_brightness).visibility =
                View.VISIBLE
        }
    }

    fun canWriteBrightness(context: Context): Boolean {
        return Settings.System.canWrite(context)
    }

    /**
     * Does nothing on devices without the PiP feature. Controls are hidden before entering, and
     * PipDelayedAction is posted 30 ms later on the current thread's looper.
     */
    fun enterPip() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            player?.let {
                resumePosition = it.currentPosition
            }

            playerView?.setUseController(false)

            val params = PictureInPictureParams.Builder().build()
            enterPictureInPictureMode(params)

            Handler().postDelayed(PipDelayedAction(this, 6), 30)
        }
    }

    override fun onPictureInPictureModeChanged(isInPipMode: Boolean, newConfig: Configuration) {
        // Runs on both entry and exit; wasInPip is taken from the activity's current mode and
        // becomes true when it is no longer in PiP.
        player?.let {
            resumePosition = it.currentPosition
            wasInPip = !isInPictureInPictureMode
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onBackPressed() {
        // Back enters PiP only when the feature exists and pipAllowed is true; otherwise it
        // finishes the activity as usual.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && pipAllowed) {
            enterPip()
        } else {
            super.onBackPressed()
        }
    }

    override fun onUserLeaveHint() {
        // Home or recents presses also enter PiP, without checking pipAllowed.
        super.onUserLeaveHint()
        enterPip()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only inflates the layout; the player comes later from setupLiveStream.
        setContentView(R.layout.activity_live_player)
    }

    override fun onStart() {
        super.onStart()
        // Reattaches the player and resumes playback after onStop detached it. This is skipped
        // when the view still holds the player, as after a screen-off stop.
        if (player != null && playerView != null && playerView?.getPlayer() == null) {
            playerView?.setPlayer(player)
            player?.playWhenReady = true
        }
    }

    override fun onDestroy() {
        // Releases the player but leaves the field set, so it must not be used after this point.
        player?.release()
        super.onDestroy()
    }
}
