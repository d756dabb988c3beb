/*
 * Calls FirebaseService.onMessageReceived directly with built RemoteMessages and checks what
 * follows. It looks at the notifications posted to the shadow NotificationManager, the activity
 * each content intent starts, and the inbox flag in preferences. Every message carries the same
 * title and body; its data entries pick the target through type and the collection or resource
 * ids. tapTarget always reads the latest notification, so each check follows the message just
 * sent.
 */
package calraro.movies.streaming.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** §3: the messaging service turns typed messages into notifications (its device token: HomeTest). */
@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Built and created once per test instance, then called directly without the messaging
     * service's delivery.
     */
    private val service = Robolectric.buildService(FirebaseService::class.java).create().get()
    private val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))

    private fun preferences() = application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    /** A message as the messaging service hands it over: data entries and a notification payload. */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        data.forEach { putString(it.first, it.second) }
        // The gcm.n. keys make up the notification part of RemoteMessage's bundle, so the service
        // sees this title and body alongside the data entries.
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Nouveauté")
        putString("gcm.n.body", "Un nouvel épisode")
    })

    /** The activity intent that tapping the latest notification starts. */
    private fun tapTarget() = shadowOf(notifications.allNotifications.last().contentIntent).savedIntents.last()

    @Test
    fun eachMessageTypeOpensItsScreen() {
        service.onMessageReceived(message("type" to "collection", "collectionId" to "3"))
        assertEquals("true", preferences().getString("is_new_notification", null))
        assertEquals("Nouveauté", shadowOf(notifications.allNotifications.last()).contentTitle)
        assertEquals(DetailSerieActivity::class.java.name, tapTarget().component!!.className)
        assertEquals(3, tapTarget().getIntExtra("id_collection", 0))
        // A second message of the same type opens its own collection, not the first one's.
        service.onMessageReceived(message("type" to "collection", "collectionId" to "5"))
        assertEquals(5, tapTarget().getIntExtra("id_collection", 0))

        service.onMessageReceived(message("type" to "resource", "collectionId" to "3", "resourceId" to "8"))
        assertEquals(VideoPlayerResourceActivity::class.java.name, tapTarget().component!!.className)
        assertEquals(8, tapTarget().getIntExtra("id_resource", 0))
        assertTrue(tapTarget().getBooleanExtra("from_notification", false))

        // A type other than collection or resource opens MainActivity with the body, even with a
        // collectionId.
        service.onMessageReceived(message("type" to "simple", "collectionId" to "3"))
        assertEquals(MainActivity::class.java.name, tapTarget().component!!.className)
        assertEquals("Un nouvel épisode", tapTarget().getStringExtra("body_notification"))
    }

    @Test
    fun aMessageWithoutTypeOnlyMarksTheInbox() {
        // Without a type the inbox flag is still set, but no notification is posted.
        service.onMessageReceived(message("collectionId" to "3"))
        assertEquals("true", preferences().getString("is_new_notification", null))
        assertEquals(0, notifications.allNotifications.size)
    }
}
