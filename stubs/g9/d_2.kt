// Stand-in for a Firebase component known only by its obfuscated name: c() sets whether it is enabled; m is its
// lock.
package g9

class d_2 {
    var enabled = true
    fun c(value: Boolean) { enabled = value }

    companion object {
        @JvmField val m = Any()
    }
}
