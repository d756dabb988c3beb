// Stand-in for datatransport's CCT backend under its obfuscated name (the library keeps it internal): a is its
// JSON encoder, g its read timeout; a_2 is a request (URL, body, API key) and b_3 a response (status, redirect,
// wait before the next request).
package b3

import java.net.URL

class b_2(@JvmField val a: y8.a_2, @JvmField val g: Int) {
    class a_2(@JvmField val a: URL, @JvmField val b: Any?, @JvmField val c: String?)
    class b_3(@JvmField val a: Int, @JvmField val b: URL?, @JvmField val c: Long)
}
