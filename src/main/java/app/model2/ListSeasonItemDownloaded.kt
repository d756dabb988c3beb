/*
 * Groups an optional title with an optional list of season resources; either may be null.
 */
package app.model2

import app.model.DetailCollectionResource

data class ListSeasonItemDownloaded(
    val title: String?,
    val season: List<DetailCollectionResource>?,
)
