package utils

import app.model2.Resource

/**
 * What the episode lists compute for a resource's artwork and progress bars.
 */
object MediaUtils {

    /**
     * The share of the resource already watched, in percent. timeCodeTimes100 is the viewed time code
     * (seconds) times 100 and the duration is in seconds too; an unknown or zero duration gives 0.
     */
    @JvmStatic
    fun progressPercent(resource: Resource, timeCodeTimes100: Number): Float {
        val duration = resource.duration ?: 0
        return if (duration <= 0) 0f else (timeCodeTimes100.toFloat() / duration).coerceIn(0f, 100f)
    }

    /** The artwork URL for a box of width by height; Glide centre-crops the image it loads from it. */
    @JvmStatic
    fun getCenterCropUrlByProportionalOptimizer(width: Int, height: Int, url: String): String = url
}
