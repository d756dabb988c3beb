package app.callbacks

/** What a download reports while it runs and when it ends. */
interface DownloadListener {
    fun onProgress(progress: Int)
    fun onSuccess(filePath: String) = onComplete(filePath)
    fun onComplete(filePath: String) {}
    fun onError(error: String)
}
