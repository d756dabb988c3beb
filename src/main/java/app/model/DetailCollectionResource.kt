package app.model

import app.model2.Resource

//Data class for collection detail

data class DetailCollectionResource (
    var resourcesItem:Resource,
    var weightOn : Float?,
    var weightOff : Float?,
    var isDownloaded: Boolean?,
    var progress:Int
)
