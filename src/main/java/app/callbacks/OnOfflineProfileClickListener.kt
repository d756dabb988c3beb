package app.callbacks

import entity.ListProfileOfflineEntity

/** A profile chosen on the offline profiles screen. */
interface OnOfflineProfileClickListener {
    fun onProfileSelected(item: ListProfileOfflineEntity)
}
