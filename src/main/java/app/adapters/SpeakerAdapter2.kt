package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_speaker_adapter.view.*
import calraro.movies.streaming.R
import app.listeners.ClickActionListener
import app.model2.FreshStoriesHomePage
import app.model2.SpeakerData

class SpeakerAdapter2(
    private val context: Context,
    private val speakers: List<SpeakerData>,
    private val onStoryClickListener: FreshStoriesHomePage,
    private val otherProfilesCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // onCreateViewHolder pour afficher le layout qu'il pour tous les stories
    // dans le "RECYCLERVIEW"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val speaker: View = LayoutInflater.from(context).inflate(R.layout.item_speaker_adapter, parent, false)
        return SpeakerViewHolder(speaker)
    }

    // onBindViewHolder pour recuperer et afficher les données sur
    // chaque "item" dans le layout
    override fun onBindViewHolder(bannerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val speakerViewHolder = bannerViewHolder as SpeakerViewHolder

        val speaker = speakers[position]
        val otherProfilesCount = otherProfilesCount
        val speakers = speakers
        val onStoryClickListener = onStoryClickListener

        // The URL is the prefix stored under image_path_4 followed by the speaker's picture value,
        // cropped to a circle.
        Glide.with(speakerViewHolder.itemView.context)
            .load((speakerViewHolder.itemView.context.getSharedPreferences(
                "sharedPreferences", Context.MODE_PRIVATE
            ).getString("image_path_4", "") + speaker.picture))
            .circleCrop()
            .into(speakerViewHolder.itemView.iv_item)

        // Only the last row shows the count of remaining profiles. When the count is zero the
        // badge visibility is not set here and stays as it was.
        if (otherProfilesCount != 0) {
            if (position != speakers.size - 1) {
                speakerViewHolder.itemView.other_profiles.visibility = View.GONE
            } else {
                speakerViewHolder.itemView.other_profiles.visibility = View.VISIBLE
                speakerViewHolder.itemView.other_profiles_number.text = otherProfilesCount.toString()
            }
        }

        // A bubble opens the stories of the home page.
        speakerViewHolder.itemView.setOnClickListener(ClickActionListener(speakerViewHolder, onStoryClickListener, 8))
    }

    // getItemCount pour obtenir le nombre d'items dans le layout
    override fun getItemCount(): Int {
        return speakers.size
    }

    // Class pour recuperer des elements contenues dans notre layout
    // ou pour leur donner des fonctionnalités via des methodes ou fonctions.
    class SpeakerViewHolder(scene: View) : RecyclerView.ViewHolder(scene)
}
