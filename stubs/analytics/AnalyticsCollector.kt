// Stand-in for ExoPlayer's analytics collector (its event times are private in the served ExoPlayer): the
// latest event time of each event kind.
package analytics

import android.util.SparseArray
import com.google.android.exoplayer2.analytics.AnalyticsListener

class AnalyticsCollector {
    @JvmField val eventTimes = SparseArray<AnalyticsListener.EventTime>()
}
