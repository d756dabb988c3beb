// Stand-ins for Play services measurement's flag source type and its shared instance, known here only by their
// obfuscated names: b is the instance.
package p6

open class o2_2

class p2_2 : o2_2() {
    companion object {
        @JvmField
        val b: o2_2 = p2_2()
    }
}
