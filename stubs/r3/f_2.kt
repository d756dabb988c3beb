// Stand-in for ExoPlayer's decoder output buffer and its owner, under their obfuscated names (the library keeps
// them internal): the owner takes a released buffer back.
package r3

abstract class f_2 {
    interface a_2 {
        fun e(buffer: f_2)
    }
}
