/*
 * Function type that also exposes an integer arity.
 */
package kotlin.internal

interface f_2<out R> : Function<R> {
    val arity: Int
}
