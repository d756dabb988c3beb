package app.model

import app.model2.CollectionsListModel

//Data class for collection

 data class LastSeenCollection (
    var collectionItem:CollectionsListModel,
    var weightOn : Float?,
    var weightOff : Float?
)
