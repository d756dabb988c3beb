package app.callbacks

import app.model2.Resource

/** An episode row's download and documents buttons; the detail screen overrides what it offers. */
interface DownloadEpisodeClickListener {
    fun onDownloadOrPlay(path: String, vimeoId: String, resource: Resource, action: Int) {}
    fun showDocumentsDialog(resource: Resource) {}
    fun onDownloadEpisodeClick(resource: Resource) = showDocumentsDialog(resource)
    fun onDownloadClick(resource: Resource) = onDownloadEpisodeClick(resource)
    fun onDownloadAction(title: String?, msg: String?, resource: Resource, action: Int) = onDownloadOrPlay(title!!, msg!!, resource, action)
}
