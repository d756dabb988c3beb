// Stand-in for an ExoPlayer decoder under its obfuscated name (the library keeps it internal): b holds the
// output buffers free for reuse; c_3 is its output buffer, b its flags and d its data.
package z4

class c_2 {
    @JvmField val b: MutableList<c_3> = mutableListOf()

    class c_3 : r3.f_2() {
        @JvmField var b: Int = 0
        @JvmField var d: Any? = null
    }
}
