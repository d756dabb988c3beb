// Stand-ins for internals of Firebase messaging known only by their obfuscated names (not public in the served
// artifact): a callback run when a task completes, flag constants and the service that handles an intent.
package l9

class j0_2 {
    interface a_2 {
        fun b()
    }
}

object i0_2 {
    @JvmField val b = 0
}

/** Firebase messaging's enhanced intent service (its intent processing is private): c handles an intent. */
abstract class i_2 {
    abstract fun c(intent: android.content.Intent)

    companion object {
        @JvmField val g = 0
    }
}
