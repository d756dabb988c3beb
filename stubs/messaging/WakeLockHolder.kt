// Stand-in for Firebase messaging's wake-lock holder (package-private in the served firebase-messaging): it
// ends the wakeful hold of the intent it was started for.
package messaging

import android.content.Intent

object WakeLockHolder {
    val completed = mutableListOf<Intent>()

    @JvmStatic
    fun completeWakefulIntent(intent: Intent) {
        completed.add(intent)
    }
}
