// Stand-in for a datatransport store operation known only by its obfuscated name: b() runs it.
package k3

abstract class c_2 {
    abstract fun b(): Any?
}
