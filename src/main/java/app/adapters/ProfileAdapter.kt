/*
 * Binds user profiles into item_profile rows that show each avatar and name. Avatars whose path
 * ends in "svg" load through GlideToVectorYou, and any other avatar loads through Glide with a
 * circle crop. The editable flag, fixed at construction, decides whether the pen overlay is shown
 * and which click handler rows get. When editable, the handler is a ClickHandler for the profile;
 * otherwise it is a ResourceProfileClickListener that also receives the holder and the firebaseIds
 * list.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.AppDeviceManagement
import app.model2.ProfileUser
import app.ui.click.ClickHandler
import app.listeners.ResourceProfileClickListener
import com.bumptech.glide.Glide
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import calraro.movies.streaming.R

class ProfileAdapter(
    private val context: Context,
    private val profiles: List<ProfileUser>,
    private val firebaseIds: List<AppDeviceManagement>,
    private val editable: Boolean
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {
    class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object { const val viewType = 0 }
    }

    override fun getItemCount(): Int = profiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false)
        return ProfileViewHolder(inflatedView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val editable = this.editable
        val firebaseIds = this.firebaseIds
        val profile = profiles[position]
        // avatarPicturePath is force-unwrapped, so a null path throws during binding. The suffix
        // check is case-sensitive, so a path ending in "SVG" takes the Glide branch.
        if (profile.avatarPicturePath!!.endsWith("svg")) {
            GlideToVectorYou.init().with(holder.itemView.context).requestBuilder.load(Uri.parse(profile.avatarPicturePath)).into(
                holder.itemView
                    .findViewById<ImageView>(R.id.iv_profile))
        } else {
            Glide.with(holder.itemView.context).load(profile.avatarPicturePath).circleCrop()
                .into(
                    holder.itemView
                        .findViewById<ImageView>(R.id.iv_profile)
                )
        }
        holder.itemView.findViewById<TextView>(R.id.profile_title).text = profile.name
        // editable is fixed for the whole adapter, so every row takes the same branch. The pen
        // layout is only ever made visible here, so its hidden state comes from the layout itself.
        if (editable) {
            holder.itemView.findViewById<RelativeLayout>(R.id.pen_layout).visibility =
                View.VISIBLE
            // 12 here and 1 below are passed to their listeners unchanged.
            holder.itemView.setOnClickListener(ClickHandler(profile, 12))
        } else {
            holder.itemView.setOnClickListener(
                ResourceProfileClickListener(
                    holder,
                    profile,
                    firebaseIds,
                    1
                )
            )
        }
    }
}
