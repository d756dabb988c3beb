package calraro.movies.streaming.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.n_2
import com.google.android.exoplayer2.upstream.a_2
import com.google.android.exoplayer2.upstream.c_2
import app.dispatch.w
import j5.e_2
import java.util.Objects
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity
import l5.h0_2
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import u3.f_2

/**
 * Started-only service: onBind returns null, so clients cannot bind to it.
 */
class PlayerNotificationService : Service() {

	private lateinit var mPlayer: SimpleExoPlayer
	private var dataSourceFactory: a_2.a_3? = null
	private lateinit var playerNotificationManager: e_2
	private var channelId: String = "channelId"
	/**
	 * The same id is handed to the notification callbacks, which pass it to startForeground.
	 */
	private var notificationId = 123
	override fun onCreate() {
		super.onCreate()

		mPlayer = SimpleExoPlayer.Builder(this).build()

		dataSourceFactory = c_2(this, h0_2.C(this, "StreamingApp"))

		val mediaItemBuilder = com.google.android.exoplayer2.MediaItem.c_2()
		mediaItemBuilder.b = Uri.parse("")
		val mediaItem = mediaItemBuilder.a()
		Objects.requireNonNull(mediaItem.b)

		val mediaSource = n_2(mediaItem, dataSourceFactory!!, w(f_2(), 5), com.google.android.exoplayer2.drm.a_2().b(mediaItem), com.google.android.exoplayer2.upstream.f_2(), 1048576, null)
			val mergingMediaSource = MergingMediaSource(mediaSource)

		mPlayer.X(mergingMediaSource)
		mPlayer.d(true)
		// Notification that keeps the service in the foreground while the player is running
		val channel = channelId
		val id = notificationId
		if (h0_2.a >= 26) {
			// IMPORTANCE_LOW keeps the playback notification silent.
			val notificationChannel = NotificationChannel(
				channelId, getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW
			)
			notificationChannel.description = getString(R.string.channel_desc)
			(getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
		}

		playerNotificationManager = e_2(
			this,
			channel,
			id,
			object : e_2.c_2 {
				override fun a(player: Player): PendingIntent? {
					val intent = Intent(this@PlayerNotificationService, AudioPlayerActivity::class.java)
					// Request code 0 with FLAG_IMMUTABLE; tapping the notification opens
					// AudioPlayerActivity with no extras.
					return PendingIntent.getActivity(this@PlayerNotificationService, 0, intent, PendingIntent.FLAG_IMMUTABLE)
				}

				override fun c(player: Player): CharSequence {
					return "Description"
				}

				override fun d(player: Player, callback: e_2.b_2): Bitmap? {
					return null
				}

				override fun e(player: Player): CharSequence {
					return "Title"
				}
			},
			object : e_2.e_3 {
				// Dismissing the notification ends the service, and onDestroy runs.
				override fun a(notificationId: Int, dismissedByUser: Boolean) {
					this@PlayerNotificationService.stopSelf()
				}

				override fun b(notificationId: Int, notification: Notification, ongoing: Boolean) {
					// Each posted notification re-promotes the service to the foreground with that
					// notification.
					this@PlayerNotificationService.startForeground(notificationId, notification)
				}
			}
		)
		playerNotificationManager.b(mPlayer)
	}

	override fun onDestroy() {
		playerNotificationManager.b(null)
		mPlayer.Y()
		super.onDestroy()
	}

	/**
	 * Swiping the app out of recents stops playback along with the service.
	 */
	override fun onTaskRemoved(rootIntent: Intent?) {
		super.onTaskRemoved(rootIntent)
		stopSelf()
	}

	override fun onBind(intent: Intent?): IBinder? = null

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// START_STICKY lets the system recreate the service after a kill, which runs onCreate and
		// builds a new player.
		return START_STICKY
	}
}
