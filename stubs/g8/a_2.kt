// Stand-in for Firebase's analytics connector under its obfuscated name: registering a listener for an origin
// gives a handle, or null when that origin already has one.
package g8

abstract class a_2 {
    abstract fun a(origin: String, listener: Any): a_3?

    interface a_3
}
