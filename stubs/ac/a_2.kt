// Stand-in for the Kotlin standard library's platform random base (internal to kotlin-stdlib), under its obfuscated
// name: the Java generator a platform random hands out.
package ac

abstract class a_2 {
    abstract fun b(): java.util.Random
}
