/*
 * Shows live events as cards that either announce a future start time or, once started, tell how
 * long ago the live began in French relative wording. The start time comes from the first resource
 * of each collection, cut to its first 19 characters and parsed as an ISO local date-time. The
 * layout follows the "is_tablet" preference, and taps on the poster are handed to
 * SwitchClickListener with code 7.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.CollectionsListModel
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import app.listeners.SwitchClickListener
import kotlinx.android.synthetic.main.item_live.view.*
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class LiveAdapter2(val context: Context, val items: List<CollectionsListModel>): RecyclerView.Adapter<LiveAdapter2.LiveViewHolder>() {
    class LiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The relative-time units use fixed approximations: a month is 30 days (2,592,000 s) and a
         * year is 12 such months, 360 days (31,104,000 s).
         */
        val seconds_by_minute = 60
        val seconds_by_hour = 60*60
        val seconds_by_day = 60*60*24
        val seconds_by_month = 60*60*24*30
        val seconds_by_year = 60*60*24*30*12

        companion object {
            const val zero = 0
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        val item: CollectionsListModel = items[position]

        val sharedPreferences = holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        if(item.portraitPicture != null) {
                 Glide.with(holder.itemView.context)
                         .load(sharedPreferences.getString("portrait_picture_path", "") + item.portraitPicture)
                         .override(1000, 1000)
                         .into(holder.itemView.iv_movie)
        } else {
            Glide.with(holder.itemView.context).clear(holder.itemView.iv_movie)
            holder.itemView.iv_movie.setImageResource(R.drawable.no_image_dini)
        }

        val now = LocalDateTime.now()
        // The collection needs a non-null resources list whose first entry has a non-null
        // startAtForLive at least 19 characters long, otherwise binding throws.
        val liveStartDate = item.resources!![0].startAtForLive!!
        val date = LocalDateTime.parse(liveStartDate.subSequence(0,19))
        // Both values are converted with the same UTC offset, so the offset cancels and
        // deltaSeconds is just the wall-clock gap between the device's local time and the stored
        // start; it is negative for a future start.
        val currentTimestamp = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        val eventTimestamp = LocalDateTime.parse(item.resources!![0].startAtForLive!!.subSequence(0,19)).toEpochSecond(ZoneOffset.UTC)
        val deltaSeconds = currentTimestamp-eventTimestamp

        // A start equal to now falls into the started branch, where deltaSeconds is 0 and the text
        // is "maintenant".
        if (now.isBefore(date)) {
            holder.itemView.tv_date.visibility = View.VISIBLE
            holder.itemView.actual_live_container.visibility = View.GONE

            // Formats the start as day/month/year plus a separate hour:minute part for the
            // announcement line.
            val date = LocalDateTime.parse(item.resources!![0].startAtForLive!!.subSequence(0,19))
            val dateTime = date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            // "HH" is hour-of-day 0–23, so midnight prints as 00:00.
            val dateTimeHour = date.format(DateTimeFormatter.ofPattern("HH:mm"))

            val relativeTime = "Débutera le "+dateTime+" à "+dateTimeHour
            holder.itemView.tv_date.text = relativeTime

        } else {
            holder.itemView.tv_date.visibility = View.GONE
            holder.itemView.actual_live_container.visibility = View.VISIBLE
            holder.itemView.live_title.text = item.title
            // elapsed time since the live started, as relative French text
            val text = when {
                // Branches are tried top to bottom, the first match wins, and integer division
                // truncates. Example: deltaSeconds 150 fails < 60 and < 120, passes < 3600, and
                // gives 150/60 = 2, "il y a 2 minutes"; 7,200 passes none up to < 7200 and yields
                // "il y a 2 heures".
                deltaSeconds < holder.seconds_by_minute-> "maintenant"
                deltaSeconds < 2*holder.seconds_by_minute-> "il y a 1 minute"
                deltaSeconds < 60*holder.seconds_by_minute-> "il y a "+(deltaSeconds/holder.seconds_by_minute)+" minutes"
                deltaSeconds < 2*holder.seconds_by_hour-> "il y a 1 heure"

                deltaSeconds < 24*holder.seconds_by_hour-> "il y a "+(deltaSeconds/holder.seconds_by_hour)+" heures"
                deltaSeconds < 2*holder.seconds_by_day-> "hier"
                deltaSeconds < 30*holder.seconds_by_day-> "il y a "+(deltaSeconds/holder.seconds_by_day)+" jours"
                deltaSeconds < 2*holder.seconds_by_month-> "il y a 1 mois"
                deltaSeconds < 12*holder.seconds_by_month-> "il y a "+(deltaSeconds/holder.seconds_by_month)+" mois"
                deltaSeconds < 2*holder.seconds_by_year-> "il y a 1 année"
                else -> "il y a "+(deltaSeconds/holder.seconds_by_year)+" années"
            }
            val textSmartPhone = "Début\u00E9 $text"
            holder.itemView.live_date.text = textSmartPhone
        }

        // Only the image is clickable; the tap opens the live player on the collection.
        holder.itemView.iv_movie.setOnClickListener(SwitchClickListener(holder, item, 7))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        val holder: LiveViewHolder
        val context_ = context
        // Only the exact string "true" selects the tablet layout; a missing key defaults to
        // "false".
        val is_tablet = context_.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("is_tablet", "false")
        if (is_tablet == "true") {
            val view = LayoutInflater.from(context_).inflate(R.layout.item_live_tablet, parent, false)
            holder = LiveViewHolder(view)
        } else {
            val view = LayoutInflater.from(context_).inflate(R.layout.item_live, parent, false)
            holder = LiveViewHolder(view)
        }
        return holder
    }
}
