package app.model

import app.model2.Resource

//Data class for collection resource

data class LastSeenResource (
    var resourcesItem:Resource,
    var weightOn : Float?,
    var weightOff : Float?
) {
    /** A resource with its watched share and the share left, as the players name them. */
    constructor(resource: Resource, itemProgress: Float, remainingTime: Float) : this(resource, itemProgress as Float?, remainingTime as Float?)
}
