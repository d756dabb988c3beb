/*
 * Declaration container exposing its backing Java class through a().
 */
package kotlin.internal

interface c_2 : kotlin.reflect.KDeclarationContainer {
    fun a(): Class<*>
}
