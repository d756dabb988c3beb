package app.model

import app.model2.CollectionsListModel

//class model for collection

data class ListCollectionItem (
    val title: String?,
    val order: Int?,
    val listHorizontal: List<CollectionsListModel>?
)
