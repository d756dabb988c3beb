// Stand-in for a library success-callback interface known only by its obfuscated name: a() receives the result.
package n

interface a_2 {
    fun a(result: Any?)
}
