// Stand-ins for internals of Firebase messaging known only by their obfuscated names (not public in the served
// artifact): a callback run when a task completes, and a flag constant.
package l9

class j0_2 {
    interface a_2 {
        fun b()
    }
}

object i0_2 {
    @JvmField val b = 0
}
