// Stand-ins for Firebase messaging's broadcast processor and request deduplicator (package-private in the served
// firebase-messaging): the processor hands an intent to the messaging service, the deduplicator keeps the
// requests still running by key.
package messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object BroadcastProcessor {
    @JvmStatic
    fun bindAndSend(context: Context, intent: Intent): Task<Int> {
        context.startService(intent)
        return Tasks.forResult(-1)
    }
}

class CollectionSpeakerInfos {
    @JvmField val pendingRequests: MutableMap<String, Any?> = mutableMapOf()
}
