/*
 * Renders story cards with a cover picture, the first speaker's portrait and a title; tapping a
 * card hands the shared home-page object and the row position to NavigationClickListener. The
 * cover loads the story's own URL directly, while the speaker portrait is built by prefixing the
 * "image_path_4" preference string. The layout follows the "is_tablet" preference.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.ActualStoryModel
import app.model2.FreshStoriesHomePage
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import kotlinx.android.synthetic.main.item_actual_story.view.*

class StoryAdapter(val context: Context, val items: List<ActualStoryModel>,
                   val homePage: FreshStoriesHomePage): RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val item = items[position]
        val item_home_page = homePage

        if (item.pictureByDefaultUrl != null) {
            Glide.with(holder.itemView.context)
                    .load(item.pictureByDefaultUrl)
                    .override(1000, 1000)
                    .into(holder.itemView.story_image)
        } else {
            // Clearing first stops an earlier Glide request on this recycled view from overwriting
            // the placeholder.
            Glide.with(holder.itemView.context).clear(holder.itemView.story_image)
            holder.itemView.story_image.setImageResource(R.drawable.no_image_dini)
        }
        // Needs speakers to be non-null and non-empty, otherwise binding throws; only the first
        // speaker's picture is shown. A missing preference leaves just the bare picture value as
        // the load path.
        Glide
                .with(holder.itemView.context)
                .load(holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_4", "") + item.speakers!![0].picture)
                .centerCrop()
                .into(holder.itemView.speaker_image)
        holder.itemView.story_title.text = item.title

        // The listener gets homePage and the position rather than the item itself; the final
        // argument is fixed at 0.
        holder.itemView.setOnClickListener(NavigationClickListener(holder, homePage, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val holder: StoryViewHolder
        val context_ = context
        val is_tablet = context_.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("is_tablet", "false")
        if (is_tablet == "true") {
            val view = LayoutInflater.from(context_).inflate(R.layout.item_actual_story_tablet, parent, false)
            holder = StoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(context_).inflate(R.layout.item_actual_story, parent, false)
            holder = StoryViewHolder(view)
        }
        return holder
    }
}
