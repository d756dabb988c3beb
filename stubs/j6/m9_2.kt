// Stand-in for an internal phenotype flag holder of Play services measurement, known here only by its
// obfuscated name: c is the holder, e() its flags, b() the flag value (none is set here).
package j6

class m9_2 {
    fun e(): m9_2 = this
    fun b(): Any? = null

    companion object {
        @JvmField
        val c = m9_2()
    }
}
