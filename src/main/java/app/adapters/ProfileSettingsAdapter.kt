/*
 * Lists profiles as tiles on a settings screen. An entry flagged isAddProfile becomes an
 * add-profile tile, and every other entry shows a profile's name and avatar. The current account's
 * profile is highlighted by matching its id against an id kept in the "sharedPreferences" file.
 * The editable flag decides whether tiles show an edit pen and open ProfileClickListener, or
 * instead route taps through MixedActionClickListener with the list of AppDeviceManagement
 * entries.
 */
package app.adapters

import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MixedActionClickListener
import app.listeners.ProfileNavigationClickListener
import app.model.ProfileItem
import app.model2.AppDeviceManagement
import app.ui.listeners.ProfileClickListener
import com.bumptech.glide.Glide
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import calraro.movies.streaming.R

class ProfileSettingsAdapter(
    val context: Context,
    var profiles: List<ProfileItem>,
    val firebaseIds: List<AppDeviceManagement>,
    val editable: Boolean,
    isEdit: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val viewType = 0
            const val TYPE_PROFILE = 0
        }
    }


    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = profiles[position]
        val firebaseIds = firebaseIds
        val editable = editable

        // Each branch sets the same attributes: text, colour, size, overlay, image, pen, border,
        // card colour and click handler. This way a recycled tile never keeps state from the other
        // kind of entry.
        if (item.isAddProfile) {
            holder.itemView.findViewById<TextView>(R.id.profile_title)
                .setText("Ajouter un profil")
            holder.itemView.findViewById<TextView>(R.id.profile_title).setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.lightgrey
                )
            )
            holder.itemView.findViewById<TextView>(R.id.profile_title)
                .setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    12f
                )
            // The add-profile tile shows its extra overlay and a black card with no border, like a
            // profile that is not the current one.
            holder.itemView.findViewById<RelativeLayout>(R.id.relative_add_profile)
                .setVisibility(View.VISIBLE)
            // The pending avatar load is cancelled and the drawable dropped, so a tile recycled
            // from a profile does not keep that profile's picture.
            Glide.with(holder.itemView.context)
                .clear(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
            holder.itemView.findViewById<ImageView>(R.id.iv_profile).setImageDrawable(null)
            holder.itemView.findViewById<RelativeLayout>(R.id.pen_layout).setVisibility(View.GONE)
            holder.itemView.findViewById<RelativeLayout>(R.id.relative_profile)
                .setBackground(null)
            holder.itemView.findViewById<CardView>(R.id.card_profile)
                .setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            // Every add-profile tile shares the one listener instance held by
            // ProfileNavigationClickListener.
            holder.itemView.setOnClickListener(ProfileNavigationClickListener.addProfileInstance)
        } else {
            holder.itemView.findViewById<TextView>(R.id.profile_title)
                .setText(item.profile.name)
            holder.itemView.findViewById<RelativeLayout>(R.id.relative_add_profile)
                .setVisibility(View.GONE)
            // avatarPicturePath must be non-null. The suffix test is case-sensitive, so a path
            // ending in "SVG" takes the Glide branch. SVG avatars go through GlideToVectorYou
            // without circle cropping, while other images are circle-cropped.
            if (item.profile.avatarPicturePath!!.endsWith("svg")) {
                GlideToVectorYou.init()
                    .with(holder.itemView.context)
                    .load(Uri.parse(item.profile.avatarPicturePath), holder.itemView.findViewById(R.id.iv_profile))
            } else {
                Glide.with(holder.itemView.context)
                    .load(item.profile.avatarPicturePath)
                    .circleCrop()
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
            }
            // The stored account id is read on every bind. If the key is missing, the default 0 is
            // compared, so only a profile with id 0 would be highlighted. A match gets white 14sp
            // text, the selected border and a white card. Any other profile gets light grey 12sp
            // text, no border and a black card.
            if (item.profile.id == holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).also { it.edit() }
                    .getInt("user_id_account", 0)
            ) {
                holder.itemView.findViewById<TextView>(R.id.profile_title).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.profile_title)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        14f
                    )
                holder.itemView.findViewById<RelativeLayout>(R.id.relative_profile)
                    .setBackground(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.selected_item_border
                        )
                    )
                holder.itemView.findViewById<CardView>(R.id.card_profile).setCardBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white))
            } else {
                holder.itemView.findViewById<TextView>(R.id.profile_title).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.lightgrey
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.profile_title)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        12f
                    )
                holder.itemView.findViewById<RelativeLayout>(R.id.relative_profile)
                    .setBackground(null)
                holder.itemView.findViewById<CardView>(R.id.card_profile)
                    .setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            }
            // In edit mode the pen is shown and a tap goes to ProfileClickListener with code 8.
            // Otherwise the pen is hidden and MixedActionClickListener receives the holder, the
            // item and the device list with code 2.
            if (editable) {
                holder.itemView.findViewById<RelativeLayout>(R.id.pen_layout).setVisibility(View.VISIBLE)
                holder.itemView.setOnClickListener(ProfileClickListener(item, 8))
            } else{
                holder.itemView.findViewById<RelativeLayout>(R.id.pen_layout).setVisibility(View.GONE)
                holder.itemView.setOnClickListener(
                    MixedActionClickListener(
                        holder,
                        item,
                        firebaseIds,
                        2
                    )
                )
            }
        }
    }

    /**
     * Every tile uses the same layout, and the viewType argument is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_profile_settings, parent, false)
        return ProfileViewHolder(view)
    }
}
