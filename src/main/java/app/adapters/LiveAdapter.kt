/*
 * Shows live entries with an image, a title and a French "started ... ago" label, and attaches a
 * click handler to each row. The image URL is a prefix stored in shared preferences plus the
 * item's picture path. The label comes from the difference in seconds between now and the first
 * resource's start time, compared in rising order against the holder's second constants.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.CollectionsListModel
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import app.listeners.ClickDispatcher
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

class LiveAdapter(
    private val context: Context,
    private val items: MutableList<CollectionsListModel>
) : RecyclerView.Adapter<LiveAdapter.LiveViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holderItem: LiveViewHolder, position: Int) {
        val itemPosition: CollectionsListModel = items[position]
        with(holderItem.itemView) {

            // If image_path_2 is unset, the prefix is empty and Glide receives only
            // itemPosition.picture; the request is sized to 1200 by 1200.
            Glide.with(this.context)
                .load(
                    holderItem.itemView.context!!
                        .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        .getString("image_path_2", "") + itemPosition.picture
                )
                .override(1200, 1200)
                .into(findViewById<ImageView>(R.id.live_image))
            findViewById<TextView>(R.id.live_title).text =
                itemPosition.title

            val now = LocalDateTime.now()
            // Both times are converted with the same UTC offset, so diff is the whole number of
            // seconds between them.
            val nowMillis: Long = now.toEpochSecond(ZoneOffset.UTC)
            // Requires a non-null, non-empty resources list and a start string of at least 19
            // characters; only the date and time to the second are kept for parsing, and anything
            // after that is dropped.
            val startDate: CharSequence =
                itemPosition.resources!![0].startAtForLive!!.subSequence(0, 19)
            val startTime = LocalDateTime.parse(startDate)
            val startMillis = startTime.toEpochSecond(ZoneOffset.UTC)

            val diff = nowMillis - startMillis

            // The first matching branch wins. A diff of 150 fails the 60 and 120 checks but is
            // under 3600, giving "il y a 2 minutes"; a negative diff, meaning a start in the
            // future, gives "maintenant".
            val label: String = when {
                diff < holderItem.secondsInMinute -> {
                    "maintenant"
                }
                diff < 2 * holderItem.secondsInMinute -> {
                    "il y a 1 minute"
                }
                diff < 60 * holderItem.secondsInMinute -> {
                    "il y a " + (diff / holderItem.secondsInMinute) + " minutes"
                }
                diff < 2 * holderItem.secondsInHour -> {
                    "il y a 1 heure"
                }
                diff < 24 * holderItem.secondsInHour -> {
                    "il y a " + (diff / holderItem.secondsInHour) + " heures"
                }
                diff < 2 * holderItem.secondsInDay -> {
                    "hier"
                }
                diff < 30 * holderItem.secondsInDay -> {
                    "il y a " + (diff / holderItem.secondsInDay) + " jours"
                }
                diff < 2 * holderItem.secondsInMonth -> {
                    "il y a 1 mois"
                }
                diff < 12 * holderItem.secondsInMonth -> {
                    "il y a " + (diff / holderItem.secondsInMonth) + " mois"
                }
                diff < 2 * holderItem.secondsInYear -> {
                    "il y a 1 année"
                }
                else -> {
                    "il y a " + (diff / holderItem.secondsInYear) + " années"
                }
            }
            findViewById<TextView>(R.id.live_date).text = "Débuté $label"

            setOnClickListener(ClickDispatcher(holderItem, itemPosition, 8))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_actual_live, parent, false)
        return LiveViewHolder(v)
    }

    class LiveViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * A month counts as 30 days and a year as 12 such months, which is 360 days; all values
         * fit in Int.
         */
        val secondsInMinute: Int = 1 * 60
        val secondsInHour: Int = 60 * secondsInMinute
        val secondsInDay: Int = 24 * secondsInHour
        val secondsInMonth: Int = 30 * secondsInDay
        val secondsInYear: Int = 12 * secondsInMonth

        companion object {
            @JvmField
            val zero: Int = 0
        }
    }

}
