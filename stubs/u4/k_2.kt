// Stand-in for an ExoPlayer internal task known only by its obfuscated name: p() runs it.
package u4

abstract class k_2 {
    abstract fun p()
}
