package app.callbacks

import app.model2.Resource

/** A download asked for from a screen: the file name, its URL and the resource it holds. */
interface DownloadRequestListener {
    fun onDownloadRequested(filename: String, url: String, resource: Resource)
}
