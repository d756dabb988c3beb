/*
 * Shows a list of speakers as circular thumbnails, choosing a tablet or phone row layout at holder
 * creation from the stored "is_tablet" flag. Each thumbnail URL is the "image_path_4" prefix from
 * the "sharedPreferences" file followed by the speaker's picture. Glide loads it with a circle
 * crop into a CircularImageView. A tap on the image hands the holder and the speaker to a
 * ClickActionListener.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickActionListener
import app.model2.SpeakerList
import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView
import calraro.movies.streaming.R

class MiniTeaserAdapter(
    private val context: Context,
    private val teasers: List<SpeakerList>
) : RecyclerView.Adapter<MiniTeaserAdapter.MiniTeaserViewHolder>() {
    class MiniTeaserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = teasers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniTeaserViewHolder {
        var inflatedView: View? = null
        val sharedPrefs = context?.getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )
        val sharedPreference = sharedPrefs!!.edit()
        val isTablet = sharedPrefs.getString("is_tablet", "false")
        // Only the exact string "true" selects the tablet layout; when the key is missing, the
        // default "false" selects the phone layout.
        if (isTablet == "true") {
            inflatedView =
                LayoutInflater.from(context).inflate(R.layout.item_mini_teaser_tablet, parent, false)
        } else {
            inflatedView =
                LayoutInflater.from(context).inflate(R.layout.item_mini_teaser, parent, false)
        }
        return MiniTeaserViewHolder(inflatedView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MiniTeaserViewHolder, position: Int) {

        val teaser = teasers[position]

        // circleCrop makes Glide crop the bitmap itself to a circle before it reaches the
        // CircularImageView.
        Glide.with(holder.itemView.context)
            .load(
                (holder.itemView.context?.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    ?.apply { edit() }
                    ?.getString(
                        "image_path_4",
                        ""
                    ) + teaser.picture)
            ).circleCrop()
            .into(holder.itemView.findViewById<CircularImageView>(R.id.iv_item))


        // The click is attached to the image view rather than the whole row, so taps elsewhere in
        // the row do nothing here; 6 is passed unchanged.
        holder.itemView.findViewById<CircularImageView>(R.id.iv_item)
            .setOnClickListener(ClickActionListener(holder, teaser, 6))
    }
}
