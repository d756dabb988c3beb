/*
 * Lists locally stored profiles in rows of the item_profile layout, each showing a fixed offline
 * avatar and the profile's username. A tap anywhere on the row goes to a SwitchClickListener that
 * wraps the supplied callback and the bound profile.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnOfflineProfileClickListener
import app.listeners.SwitchClickListener
import entity.ListProfileOfflineEntity as OfflineItem
import calraro.movies.streaming.R

class OfflineProfileAdapter(
    private val context: Context, private val offlineProfiles: List<OfflineItem>,
    private val onSelectedOfflineProfileClickListener: OnOfflineProfileClickListener
) : RecyclerView.Adapter<OfflineProfileAdapter.OfflineProfileViewHolder>() {

    class OfflineProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = offlineProfiles.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OfflineProfileViewHolder {
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false)
        return OfflineProfileViewHolder(inflatedView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(
        holder: OfflineProfileViewHolder,
        position: Int
    ) {
        val offlineProfile = offlineProfiles[position]
        val clickListener = onSelectedOfflineProfileClickListener

        // The avatar is always the same drawable, so only the title depends on the profile.
        holder.itemView.findViewById<ImageView>(R.id.iv_profile)
            .setImageResource(R.drawable.offline_user)
        holder.itemView.findViewById<TextView>(R.id.profile_title).text = offlineProfile.username

        // The listener is replaced on every bind, so a recycled row reports the profile now bound
        // to it; 8 is passed unchanged.
        holder.itemView.setOnClickListener(SwitchClickListener(clickListener, offlineProfile, 8))
    }
}
