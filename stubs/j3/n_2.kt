// Stand-in for datatransport's uploader under its obfuscated name: i is its guard, whose d() runs pending work.
package j3

class n_2 {
    @JvmField val i = Guard()

    class Guard {
        fun d() {}
    }
}
