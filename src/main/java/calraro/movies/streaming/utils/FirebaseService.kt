/*
 * Turns incoming push messages into system notifications and keeps the messaging token.
 * onMessageReceived first flags a new notification in the "sharedPreferences" file. It then reads
 * type, collectionId and resourceId from the data payload and hands them to showNotification,
 * which uses the type to pick the screen a tap opens. Messages without a type key only set the
 * flag. onNewToken writes each fresh registration token to the same file under "firebase_id".
 */
package calraro.movies.streaming.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity

class FirebaseService() : FirebaseMessagingService() {

	override fun onMessageReceived(message: RemoteMessage) {

		val sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
		val editor = sharedPreferences.edit()
		// This is written before the type check, so every message sets the flag, stored as the
		// string "true".
		editor.putString("is_new_notification","true").apply()

		val resource_id = message.data["resourceId"]
		val collection_id = message.data["collectionId"]
		val type = message.data["type"]

		if (type != null) {
			when (type) {
				"simple" -> {
					// "simple" matches neither case in showNotification, so it falls through to
					// the MainActivity intent and the empty ids go unused.
					showNotification(message.notification!!.title, message.notification!!.body, type, "", "")
				}
				else -> {
					showNotification(message.notification!!.title, message.notification!!.body, type, collection_id, resource_id)
				}
			}
		}

	}

	override fun onNewToken(token: String) {
		val sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
		val editor = sharedPreferences.edit()
		editor.putString("firebase_id", token).apply()
	}

	fun showNotification(title: String?, message: String?, type: String, id_collection: String?, id_resource: String?){

		// For example, type "resource" with collectionId "12" and resourceId "7" opens
		// VideoPlayerResourceActivity with Int extras 12 and 7. A null id stays null, and a
		// non-numeric one makes toInt throw NumberFormatException.
		val intent: Intent = when(type) {
			"collection" -> {
				Intent(this, DetailSerieActivity::class.java).apply{
					putExtra("id_collection", id_collection?.toInt())
				}
			}
			"resource" -> {
				Intent(this, VideoPlayerResourceActivity::class.java).apply {
					putExtra("from_notification", true)
					putExtra("id_collection", id_collection?.toInt())
					putExtra("id_resource", id_resource?.toInt())
				}
			}
			else -> {
				Intent(this, MainActivity::class.java).apply{
					putExtra("title_notification", title)
					putExtra("body_notification", message)
				}
			}
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

		val pendingIntent = TaskStackBuilder.create(this).run {
			addNextIntentWithParentStack(intent)
			// Every notification uses request code 0, so FLAG_UPDATE_CURRENT rewrites the extras
			// of an earlier matching pending intent.
			getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
		}

		val channelId = getString(R.string.default_notification_channel_id)
		val notificationBuilder = NotificationCompat.Builder(this, channelId)
			.setSmallIcon(R.drawable.small_logo_dini)
			.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.dini_icon_new))
			.setContentTitle(title)
			.setContentText(message)
			.setPriority(NotificationManager.IMPORTANCE_HIGH)
			.setAutoCancel(true)
			.setVibrate(longArrayOf(500, 500, 500,300))
			.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
			.setContentIntent(pendingIntent)

		val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
		val channel = NotificationChannel(channelId, "Movies Channel ID", NotificationManager.IMPORTANCE_HIGH)
		notificationManager.createNotificationChannel(channel)
		// The fixed id 0 makes each new notification replace the one before it.
		notificationManager.notify(0, notificationBuilder.build())
	}
}
