// Stand-ins for kotlinx.coroutines' cancel handler base and debug names (internal to kotlinx-coroutines-core), for
// the cancel handler copy of app/coroutine: the handler is called with the cancellation cause; a handler's name
// is its class's simple name and identity hash in hex.
package app.coroutine

abstract class CancelHandler {
    abstract fun invoke(cause: Throwable?)
}

val Any.classSimpleName: String get() = javaClass.simpleName

val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))
