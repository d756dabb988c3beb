// Stand-in for an internal supplier interface of Play services measurement, known here only by its obfuscated
// name (no served artifact exposes it): get() as e().
package p6

interface m2_2 {
    fun e(): Any?
}
