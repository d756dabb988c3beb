package app.callbacks

/** A download that reports nothing, such as a subtitle file fetched beside its video. */
class SilentDownloadListener : DownloadListener {
    override fun onProgress(progress: Int) {}
    override fun onSuccess(filePath: String) {}
    override fun onError(error: String) {}
}
