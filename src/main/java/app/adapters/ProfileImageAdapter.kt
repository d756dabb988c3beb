/*
 * Shows a list of profile image URLs as tappable pictures, one per string, and passes the tapped
 * URL to ClickActionListener with code 5.
 */
package app.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickActionListener
import com.bumptech.glide.Glide
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import calraro.movies.streaming.R
import kotlinx.android.synthetic.main.item_profile_image.view.*

class ProfileImageAdapter(val context: Context,val imageUrls: List<String>): RecyclerView.Adapter<ProfileImageAdapter.ProfileImageViewHolder>() {
    class ProfileImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val zero = 0
        }
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    // Any URL containing "svg" anywhere, not only as its extension, goes through GlideToVectorYou
    // for vector decoding; every other URL loads through plain Glide with center cropping.
    override fun onBindViewHolder(holder: ProfileImageViewHolder, position: Int) {
        val item = imageUrls[position]

        if (item.contains("svg")) {
            GlideToVectorYou.init().with(holder.itemView.context).load(Uri.parse(item), holder.itemView.iv_profile)
        } else {
            Glide.with(holder.itemView.context)
                    .load(Uri.parse(item))
                    .centerCrop()
                    .into(holder.itemView.iv_profile)
        }

        // The whole row is the click target, and the listener receives the raw URL string rather
        // than a position.
        holder.itemView.setOnClickListener(ClickActionListener(holder, item, 5))


    }

    // No tablet check is made here; every row uses the same item layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileImageAdapter.ProfileImageViewHolder {
        val holder: ProfileImageViewHolder
        val view = LayoutInflater.from(context).inflate(R.layout.item_profile_image, parent, false)
        holder = ProfileImageViewHolder(view)

        return holder
    }
}
