// Stand-in for kotlinx.coroutines.internal.Symbol (internal to kotlinx-coroutines, not callable from outside):
// a named marker object.
package jc

class n_2(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
