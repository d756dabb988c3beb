/*
 * Binds each Resource in a list to a story card showing its title, its first speaker's name, a
 * French relative-age label and its default picture or a placeholder. The phone or tablet layout
 * is chosen from a string flag in "sharedPreferences". The age is the gap in seconds between the
 * device's current wall-clock time and publishedAt, sorted into buckets using the constants on
 * StoryViewHolder. Each card's click listener is built from one shared CollectionsListModel and
 * the item's position.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_stories.view.*
import calraro.movies.streaming.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import app.model2.CollectionsListModel
import app.model2.Resource

// On donne le nom "StoryAdapter2" à une classe (RecyclerView.Adapter<RecyclerView.ViewHolder>)
class StoryAdapter2(private val context: Context, private val stories: List<Resource>, private val collectionsListModel: CollectionsListModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // onCreateViewHolder pour afficher le layout qu'il pour tous les stories
    // dans le "RECYCLERVIEW"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Choix du layout selon que l'appareil est une tablette ou non
        val sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // Only the exact string "true" selects the tablet layout.
        if (sharedPreferences.getString("is_tablet", "false") == "true") {
            val story: View = LayoutInflater.from(context).inflate(R.layout.item_stories_tablet, parent, false)
            return StoryViewHolder(story)
        } else {
            val story: View = LayoutInflater.from(context).inflate(R.layout.item_stories, parent, false)
            return StoryViewHolder(story)
        }
    }

    // onBindViewHolder pour recuperer et afficher les données sur
    // chaque "item" dans le layout
    override fun onBindViewHolder(bannerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val storyViewHolder = bannerViewHolder as StoryViewHolder

        val story = stories[position]
        val collectionsListModel = collectionsListModel
        storyViewHolder.itemView.tv_title_story.text = story.title
        // speakers must be non-null and hold at least one entry, or this line throws.
        storyViewHolder.itemView.tv_description_story.text = story.speakers!![0].name
        val dateTime = LocalDateTime.now()
        val millisInstant = dateTime.toEpochSecond(ZoneOffset.UTC)
        // Only the first 19 characters ("yyyy-MM-ddTHH:mm:ss") are parsed, so any fraction or zone
        // suffix is dropped; publishedAt must be non-null and at least that long. Converting both
        // times with ZoneOffset.UTC cancels the offset, so diff is the gap between the two
        // wall-clock readings.
        val createdAt = LocalDateTime.parse(story.publishedAt!!.subSequence(0, 19)).toEpochSecond(ZoneOffset.UTC)
        val diff = millisInstant - createdAt


        // Buckets are tested from smallest to largest, so each later test only sees larger gaps; a
        // negative diff, from a publishedAt later than now, also reads "Maintenant".
        if (diff < storyViewHolder.secondsPerMinute.toLong()) {
            storyViewHolder.itemView.tv_since_story.text = "Maintenant"
        } else if (diff < (2 * storyViewHolder.secondsPerMinute.toLong())) {
            storyViewHolder.itemView.tv_since_story.text = "Il y a 1 minute"
        } else if (diff < storyViewHolder.secondsPerMinute.toLong() * 60) {
            // Dividing as a double and then calling toInt truncates; for example, diff 150 gives
            // 2.5 and "Il y a 2 minutes".
            val minutes = (diff.toDouble() / storyViewHolder.secondsPerMinute.toLong()).toInt()
            storyViewHolder.itemView.tv_since_story.text = "Il y a $minutes minutes"

        } else if (diff < (storyViewHolder.secondsPerHour.toLong() * 2)) {
            storyViewHolder.itemView.tv_since_story.text = "Il y a 1 heure"

        } else if (diff < (storyViewHolder.secondsPerHour.toLong() * 24)) {
            // Reached from 7200 seconds up; for example, diff 7300 gives 2.03 and "Il y a 2
            // heures".
            val hours = (diff.toDouble() / storyViewHolder.secondsPerHour.toLong()).toInt()
            storyViewHolder.itemView.tv_since_story.text = "Il y a $hours heures"

        } else if (diff < (storyViewHolder.secondsPerDay.toLong() * 2)) {
            storyViewHolder.itemView.tv_since_story.text = "Hier"

        } else if (diff < (storyViewHolder.secondsPerDay.toLong() * 30)) {
            // Covers 2 to 29 whole days; for example, diff 259200 gives 3.
            val days = (diff.toDouble() / storyViewHolder.secondsPerDay.toLong()).toInt()
            storyViewHolder.itemView.tv_since_story.text = "Il y a $days jours"

        } else if (diff < (storyViewHolder.secondsPerMonth.toLong() * 2)) {
            storyViewHolder.itemView.tv_since_story.text = "Il y a 1 mois"

        } else if (diff < (storyViewHolder.secondsPerMonth.toLong() * 12)) {
            // A month is 30 days here; for example, diff 8640000 (100 days) gives 3.33 and "Il y a
            // 3 mois". This bucket ends at 12 such months, exactly where the year buckets begin.
            val months = (diff.toDouble() / storyViewHolder.secondsPerMonth.toLong()).toInt()
            storyViewHolder.itemView.tv_since_story.text = "Il y a $months mois"

        } else if (diff < (storyViewHolder.secondsPerYear.toLong() * 2)) {
            storyViewHolder.itemView.tv_since_story.text = "Il y a 1 année"

        } else {
            // A year is 360 days here; for example, diff 93312000 gives exactly 3.
            val years = (diff.toDouble() / storyViewHolder.secondsPerYear.toLong()).toInt()
            storyViewHolder.itemView.tv_since_story.text = "Il y a $years années"

        }

        // Title and speaker text show only over a real picture, and both branches set both
        // visibilities because views are recycled.
        if (story.pictureByDefaultUrl != null) {
            storyViewHolder.itemView.tv_title_story.visibility = View.VISIBLE
            storyViewHolder.itemView.tv_description_story.visibility = View.VISIBLE
            Glide.with(storyViewHolder.itemView.context)
                .load(story.pictureByDefaultUrl)
                .override(1000, 1000)
                .into(storyViewHolder.itemView.iv_movie)
        } else {
            // Clearing cancels any load still pending for this recycled view, so it cannot replace
            // the placeholder.
            Glide.with(storyViewHolder.itemView.context).clear(storyViewHolder.itemView.iv_movie)
            storyViewHolder.itemView.iv_movie.setImageResource(R.drawable.no_image_dini)
            storyViewHolder.itemView.tv_title_story.visibility = View.GONE
            storyViewHolder.itemView.tv_description_story.visibility = View.GONE
        }

        // The listener is rebuilt on each bind, so it holds the position as of this bind.
        storyViewHolder.itemView.iv_movie.setOnClickListener(NavigationClickListener(storyViewHolder, collectionsListModel, position, 1))
    }

    // getItemCount pour obtenir le nombre d'items dans le layout
    override fun getItemCount(): Int {
        return stories.size
    }

   // Class pour recuperer des elements contenues dans notre layout
    // ou pour leur donner des fonctionnalités via des methodes ou fonctions.
    class StoryViewHolder(stories: View) : RecyclerView.ViewHolder(stories) {
        companion object { const val zero = 0 }
        val secondsPerMinute = 60
        val secondsPerHour = 3600
        val secondsPerDay = 86400
        /**
         * 30 days of 86400 seconds.
         */
        val secondsPerMonth = 2592000
        /**
         * 12 of those months, that is 360 days.
         */
        val secondsPerYear = 31104000
    }
}
