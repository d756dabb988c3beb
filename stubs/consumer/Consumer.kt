// Stand-in for ExoPlayer's listener-event consumer (internal to the served ExoPlayer): accept() hands an event
// to one listener; ErrorTarget is a listener told of a DRM session error.
package consumer

interface Consumer {
    fun accept(listener: Any?)

    interface ErrorTarget {
        fun e(error: Exception)
    }
}
