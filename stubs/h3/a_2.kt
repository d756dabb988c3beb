// Stand-in for datatransport's logging helper under its obfuscated name: debug, info and error lines to the
// Android log.
package h3

import android.util.Log

object a_2 {
    @JvmStatic fun e(tag: String, format: String, args: Array<Any?>) { Log.i(tag, String.format(format, *args)) }
    @JvmStatic fun a(tag: String, format: String, args: Array<Any?>) { Log.d(tag, String.format(format, *args)) }
    @JvmStatic fun c(tag: String, message: String, error: Throwable?) { Log.e(tag, message, error) }
}
