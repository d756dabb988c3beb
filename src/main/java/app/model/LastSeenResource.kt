package app.model

import app.model2.Resource

//Data class for collection resource

data class LastSeenResource (
    var resourcesItem:Resource,
    var weightOn : Float?,
    var weightOff : Float?
)
