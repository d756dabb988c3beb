package app.model

//Data class for a video quality (or a subtitle) choice

data class QualityItem(
    val id: Int?,
    val name: String?,
    val link: String?,
    val height: Int?,
    var isSelected: Boolean
)
