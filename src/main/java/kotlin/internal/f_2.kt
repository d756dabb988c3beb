package kotlin.internal

interface f_2<out R> : nb.a_2<R> {
    val arity: Int
}
