package app.coroutine

/**
 * Cancel handler that forwards the cause to [handler].
 */
class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    /**
     * The cause is passed through as is, including null.
     */
    override fun invoke(cause: Throwable?) =handler.invoke(cause)

    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
