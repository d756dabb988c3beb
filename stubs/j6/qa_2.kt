// Stand-in for an internal phenotype flag holder of Play services measurement, known here only by its
// obfuscated name: c is the holder, e() its flags, k() a numeric flag, which keeps its default 0 here.
package j6

class qa_2 {
    fun e(): qa_2 = this
    fun k(): Long = 0L

    companion object {
        @JvmField
        val c = qa_2()
    }
}
