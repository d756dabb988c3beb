// Stand-in for Firebase messaging's topic sync state under its obfuscated name: g tells whether a sync already
// ran, h holds the pending topics, g(delay) schedules a sync.
package l9

class f0_2 {
    @JvmField var g = false
    @JvmField val h = Pending()

    fun g(delay: Long) { g = true }

    class Pending {
        fun a(): Any? = null
    }
}
