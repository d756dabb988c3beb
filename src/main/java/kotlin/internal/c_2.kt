package kotlin.internal

/**
 * Implemented by h_2, whose a() returns its wrapped jClass.
 */
interface c_2 : dc.c_2 {
    fun a(): Class<*>
}
