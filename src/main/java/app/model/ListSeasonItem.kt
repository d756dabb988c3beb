package app.model

//class model for season series
data class ListSeasonItem(
    val title: String?,
    val season: List<LastSeenResource>?
)
