package app.model

import app.model2.CollectionsListModel

//Data class for collection

 data class LastSeenModel (
    var collectionItem:CollectionsListModel,
    var weightOn : Float?,
    var weightOff : Float?
)
