/*
 * Shows seasons as rounded-corner cards, choosing a tablet or phone row layout at holder creation
 * from the stored "is_tablet" flag. Each bind loads the season's portrait from a stored path
 * prefix plus the picture, or clears any pending load and shows a placeholder. It also loads two
 * badge images whose URLs come from the "sharedPreferences" file. The season's newResourcesForView
 * flag then decides whether the new-episodes badge is visible, while the new-collection badge is
 * hidden in both cases. A tap on the poster passes the callback and the row position to a
 * SeasonClickListener.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnDetailSeasonClickListener
import app.model2.Season
import com.bumptech.glide.Glide
import calraro.movies.streaming.R

class SeasonAdapter(private val context: Context, private val seasons: List<Season>, private val onDetailSeasonClickListener: OnDetailSeasonClickListener) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {
    class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        var inflatedView: View? = null
        val sharedPrefs = context?.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val sharedPreference = sharedPrefs!!.edit()
        val isTablet = sharedPrefs.getString("is_tablet", "false")
        // Only the exact string "true" selects the tablet layout; when the key is missing, the
        // default "false" selects the phone layout.
        if (isTablet == "true") {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.item_detail_season_round_corner_tablet, parent, false)
        } else {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.item_detail_season_round_corner, parent, false)
        }
        return SeasonViewHolder(inflatedView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {

        val season = seasons[position]
        val listener = onDetailSeasonClickListener

        if(season.portraitPicture != null) {
                // The portrait URL is the stored "portrait_season_picture_path" prefix followed by
                // portraitPicture, and it is decoded at no more than 1000 by 1000 pixels.
                Glide.with(holder.itemView.context)
                    .load((holder.itemView.context?.getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                        ?.apply { edit() }
                        ?.getString("portrait_season_picture_path","")+season.portraitPicture))
                    .override(1000,1000)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
        }
        else{
            // Clearing the pending Glide request first stops an earlier load for this recycled
            // view from later replacing the placeholder.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
            holder.itemView.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
        }

        // Both badge images are requested on every bind, whatever visibility the flag below then
        // gives them.
        Glide.with(holder.itemView.context)
            .load(	holder.itemView.context?.getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                ?.apply { edit() }
                ?.getString("new_collection_path","")	)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

        Glide.with(holder.itemView.context)
            .load(	holder.itemView.context?.getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                ?.apply { edit() }
                ?.getString("new_resource_path","")	)
            .override(1000,1000)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes))


        // newResourcesForView is force-unwrapped, so a null value throws during binding.
        if(season.newResourcesForView!!)
        {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.VISIBLE
        }
        else{
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        }

        // The position is captured at bind time, so if items shift without this row being rebound,
        // the listener still reports the old index.
        holder.itemView.findViewById<ImageView>(R.id.iv_movie).setOnClickListener(SeasonClickListener(listener, position))
    }
}
