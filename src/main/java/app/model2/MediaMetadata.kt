/*
 * Mutable holder whose four nullable fields default to null and can be set one at a time.
 */
package app.model2

class MediaMetadata(
    var title: String? = null,

    var media_url: String? = null,

    var thumbnail: String? = null,

    var speaker: String? = null
)
