// Stand-in for the Crashlytics logger (the Crashlytics SDK is not among the served artifacts): m is the shared
// instance; c() logs at debug level, g() at warning level.
package t3

import android.util.Log

class h_2 {
    fun c(message: String) { Log.d("FirebaseCrashlytics", message) }
    fun g(message: String) { Log.w("FirebaseCrashlytics", message) }

    companion object {
        @JvmField val m = h_2()
    }
}
