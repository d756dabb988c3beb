// Stand-in for Play services tasks (Task, Continuation, OnCompleteListener, TaskCompletionSource) under the
// obfuscated names the app's merged callbacks use: a task knows whether it succeeded, its result and its error.
package t6

abstract class g_2 {
    abstract fun m(): Boolean
    abstract fun i(): Any?
    abstract fun h(): Exception?
    abstract fun <X : Throwable> j(type: Class<X>): Any?
}

interface a_2 {
    fun j(task: g_2): Any?
}

interface c_2 {
    fun f(task: g_2)
}

open class h_2 {
    var result: Any? = null
    var error: Exception? = null
    fun b(value: Any?) { result = value }
    fun a(exception: Exception) { error = exception }
}

/** The listener a handled intent reports to: a is told the task is done. */
class ResultListener(@JvmField val a: Done) {
    fun interface Done {
        fun p(result: Any?)
    }
}
