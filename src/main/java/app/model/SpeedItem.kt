package app.model

//Data class for a playback speed choice; value and speed are the label read as a rate

data class SpeedItem(
    val id: Int,
    val label: String,
    var selected: Boolean
) {
    val value: Float? get() = label.toFloatOrNull()
    val speed: Float? get() = value
}
