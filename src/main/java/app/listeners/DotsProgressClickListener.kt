package app.listeners

import app.model2.CollectionsListModel

/** A collection in progress chosen on the home page. */
interface DotsProgressClickListener {
    fun onItemSelected(collectionItem: CollectionsListModel) {}
    fun onDotsProgressClick(collectionItem: CollectionsListModel) = onItemSelected(collectionItem)
    fun onDotsClicked(collectionItem: CollectionsListModel) = onDotsProgressClick(collectionItem)
}
