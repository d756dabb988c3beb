// Stand-in for ExoPlayer's binary-search seeker converter (protected in the served ExoPlayer): maps a time in
// microseconds to the target the seeker searches for.
package extractor

class SearchSeeker {
    interface TimestampConverter {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}
