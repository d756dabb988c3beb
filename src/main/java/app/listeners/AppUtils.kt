/*
 * Gathers small shared helpers: checks that throw on bad arguments or state, a thread factory, a
 * media-size test, RTP and MediaStore URI helpers, style-attribute id arrays and two eagerly built
 * instances. The class itself turns a finished Task into its Bundle result for a Task continuation
 * chain, throwing IOException on failure, and forwards e() to m9_2.c. Apart from sessionHandler,
 * which starts null and can be reassigned, the companion holds only vals set when the class loads.
 */
package app.listeners

import app.adapters.TimelineAdapter
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import j6.m9_2
import java.io.IOException
import calraro.movies.streaming.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.model2.MediaMetadata
import p6.m2_2
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.Task

/**
 * Shared helpers: precondition checks, thread creation, style attributes and task callbacks
 */
open class AppUtils : m2_2, TaskContinuation<Any?, Any?>, TimelineAdapter.OnItemClickListener {

    override fun e(): Any? {
        return m9_2.c.e().b()
    }

    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        // On success the result is returned as Bundle?. Otherwise an IOException is thrown with
        // task.exception as its cause.
        if (task.isSuccessful) {
            // A successful result that isn't a Bundle fails this cast with ClassCastException
            // rather than taking the IOException path below.
            return task.result as Bundle?
        }
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            val message = "${task.exception}"
            Log.d("Rpc", "Error making request: $message")
        }
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    override fun onItemClick(
        view: View,
        position: Int,
        data: MediaMetadata
    ) {}

    companion object {
        /**
         * The key is tested first, so an entry with both sides null reports the key, e.g. "null
         * key in entry: null=null".
         */
        internal fun checkEntriesNotNull(key: Any?, value: Any?) {
            if (key == null) throw NullPointerException("null key in entry: null=$value")
            if (value == null) throw NullPointerException("null value in entry: $key=null")
        }

        internal fun checkArgument(expression: Boolean, errorMessage: String) {
            if (!expression) throw IllegalArgumentException(errorMessage)
        }

        /**
         * Zero passes, and the count comes back unchanged so the check can wrap an expression;
         * checkNonNegative(-1, "size") throws "size cannot be negative but was: -1".
         */
        internal fun checkNonNegative(count: Int, name: String): Int {
            if (count < 0) throw IllegalArgumentException("$name cannot be negative but was: $count")
            return count
        }

        internal fun checkRemoveCalled(calledRemove: Boolean) {
            if (!calledRemove) throw IllegalStateException("no calls to next() since the last call to remove()")
        }

        internal val removedTaskMarker = jc.n_2("REMOVED_TASK")
        internal val closedEmptyMarker = jc.n_2("CLOSED_EMPTY")

        internal var sessionHandler: u7.e_2? = null

        internal val swipeRefreshAttrs = intArrayOf(
            R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
        )

        /**
         * The 20 ids keep this order because a lookup made with this array indexes its results by
         * these positions, so inserting one shifts every later index.
         */
        val shimmerAttrs = intArrayOf(
            R.attr.shimmer_auto_start,
            R.attr.shimmer_base_alpha,
            R.attr.shimmer_base_color,
            R.attr.shimmer_clip_to_children,
            R.attr.shimmer_colored,
            R.attr.shimmer_direction,
            R.attr.shimmer_dropoff,
            R.attr.shimmer_duration,
            R.attr.shimmer_fixed_height,
            R.attr.shimmer_fixed_width,
            R.attr.shimmer_height_ratio,
            R.attr.shimmer_highlight_alpha,
            R.attr.shimmer_highlight_color,
            R.attr.shimmer_intensity,
            R.attr.shimmer_repeat_count,
            R.attr.shimmer_repeat_delay,
            R.attr.shimmer_repeat_mode,
            R.attr.shimmer_shape,
            R.attr.shimmer_tilt,
            R.attr.shimmer_width_ratio
        )

        // Resumes the continuation with the failure, then rethrows it
        internal fun resumeWithException(cont: Continuation<Any?>, e: Throwable) {
            cont.resumeWithException(e)
            throw e
        }

        /**
         * 0x80000000.toInt() is Int.MIN_VALUE, which is rejected on either side; otherwise width
         * must be at most 512 and height at most 384, so 512x384 passes and 513x10 fails, while
         * zero or negative sizes pass.
         */
        internal fun isValidSize(width: Int, height: Int): Boolean {
            return width != 0x80000000.toInt() &&
                    height != 0x80000000.toInt() &&
                    width <= 512 && height <= 384
        }

        internal fun createRtpSource(port: Int): k5.h_2 {
            return k5.h_2(
                Uri.parse(com.google.android.exoplayer2.util.Util.formatInvariant("%s:%d", "rtp://0.0.0.0", port))
            )
        }

        /**
         * Null gives false, and both the content scheme and the MediaStore authority must match,
         * so a file URI or another provider's content URI is rejected.
         */
        internal fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme &&
                    MediaStore.AUTHORITY == uri.authority
        }

        // Shared instances
        internal val sharedInstance: AppUtils = AppUtils()
         val sharedInstanceTwo: AppUtils = AppUtils()


        // Thread creation helper function
        internal fun startThread(
            start: Boolean = true,
            isDaemon: Boolean = false,
            contextClassLoader: ClassLoader? = null,
            name: String? = null,
            priority: Int = -1,
            block: () -> Unit
        ): Thread {
            // With start = false the thread comes back unstarted and the caller must start it; the
            // other settings are applied before start either way.
            val thread = Thread {
                block()
            }
            if (isDaemon) thread.isDaemon = true
            if (contextClassLoader != null) thread.contextClassLoader = contextClassLoader
            if (name != null) thread.name = name
            // Only a positive priority is set, so the default -1 keeps the priority inherited from
            // the creating thread.
            if (priority > 0) thread.priority = priority
            if (start) thread.start()
            return thread
        }
    }
}
