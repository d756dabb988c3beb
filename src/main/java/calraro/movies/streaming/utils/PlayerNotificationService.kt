/*
 * Plays one media item in the background and shows it in a media notification. onCreate builds the
 * player, prepares a progressive source wrapped in a MergingMediaSource and starts playback, then
 * creates the channel and a PlayerNotificationManager bound to the player. The manager's listener
 * puts the service in the foreground each time it posts the notification, and stops the service
 * when the notification is cancelled; onDestroy then detaches and releases the player. The service
 * cannot be bound, only started, and it returns START_STICKY.
 */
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
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import java.util.Objects
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory

class PlayerNotificationService : Service() {

	private lateinit var mPlayer: SimpleExoPlayer
	private var dataSourceFactory: DataSource.Factory? = null
	private lateinit var playerNotificationManager: PlayerNotificationManager
	private var channelId: String = "channelId"
	/**
	 * This id goes to the notification manager, so the foreground notification always uses it
	 * together with channelId.
	 */
	private var notificationId = 123
	override fun onCreate() {
		super.onCreate()

		mPlayer = SimpleExoPlayer.Builder(this).build()

		dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "StreamingApp"))

		val mediaItemBuilder = com.google.android.exoplayer2.MediaItem.Builder()
		mediaItemBuilder.setUri(Uri.parse(""))
		val mediaItem = mediaItemBuilder.build()
		// This throws NullPointerException if the built item has no local configuration, which
		// ends onCreate before any source is set.
		Objects.requireNonNull(mediaItem.localConfiguration)

		// Each extractor request gets a fresh BundledExtractorsAdapter over the default
		// extractors, and loading pauses to check whether to continue every 1048576 bytes (1 MiB).
		val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory!!, ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(DefaultExtractorsFactory()) })
			.setDrmSessionManagerProvider(DefaultDrmSessionManagerProvider()).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
			.setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem)
			val mergingMediaSource = MergingMediaSource(mediaSource)

		mPlayer.setMediaSource(mergingMediaSource)
		mPlayer.prepare()
		mPlayer.playWhenReady = true
		// Notification that keeps the service in the foreground while the player is running
		val channel = channelId
		val id = notificationId
		// Notification channels exist only from API 26, and IMPORTANCE_LOW keeps this channel
		// silent.
		if (Util.SDK_INT >= 26) {
			val notificationChannel = NotificationChannel(
				channelId, getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW
			)
			notificationChannel.description = getString(R.string.channel_desc)
			(getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
		}

		playerNotificationManager = PlayerNotificationManager.Builder(
			this,
			id,
			channel).setMediaDescriptionAdapter(
			object : PlayerNotificationManager.MediaDescriptionAdapter {
				override fun createCurrentContentIntent(player: Player): PendingIntent? {
					val intent = Intent(this@PlayerNotificationService, AudioPlayerActivity::class.java)
					return PendingIntent.getActivity(this@PlayerNotificationService, 0, intent, PendingIntent.FLAG_IMMUTABLE)
				}

				override fun getCurrentContentText(player: Player): CharSequence {
					return "Description"
				}

				// Returning null without using the callback leaves the notification without a
				// large icon.
				override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
					return null
				}

				override fun getCurrentContentTitle(player: Player): CharSequence {
					return "Title"
				}
			}).setNotificationListener(
			object : PlayerNotificationManager.NotificationListener {
				// Cancelling the notification stops the service, which leads to onDestroy
				// releasing the player.
				override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
					this@PlayerNotificationService.stopSelf()
				}

				override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
					this@PlayerNotificationService.startForeground(notificationId, notification)
				}
			}
		).build()
		// Attaching the player is what lets the manager post the notification and keep it updated.
		playerNotificationManager.setPlayer(mPlayer)
	}

	override fun onDestroy() {
		// The player is detached first so the manager no longer uses it once it is released.
		playerNotificationManager.setPlayer(null)
		mPlayer.release()
		super.onDestroy()
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		super.onTaskRemoved(rootIntent)
		stopSelf()
	}

	override fun onBind(intent: Intent?): IBinder? = null

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate and starts playback again.
		return START_STICKY
	}
}
