package calraro.movies.streaming.utils

import app.model2.Resource
import org.threeten.bp.LocalDateTime

/**
 * The "published" check the episode lists share: a resource is shown once the date-time at the start of its
 * publishedAt (characters start until end, "yyyy-MM-ddTHH:mm:ss") is not after now.
 */
object PublishedCheck {
    @JvmStatic
    fun isPublished(resource: Resource, start: Int, end: Int, now: LocalDateTime): Boolean =
        !LocalDateTime.parse(resource.publishedAt!!.subSequence(start, end)).isAfter(now)
}
