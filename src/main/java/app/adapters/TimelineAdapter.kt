/*
 * Binds media items into data-bound player rows and acts as their PlayerCallback. Each bind sets
 * the media, this adapter as callback and the position on the binding, plus a ModelClickListener
 * that also receives the adapter. Recycling a row releases the player cached under that holder's
 * position.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.model2.MediaMetadata
import app.callbacks.PlayerCallback
import calraro.movies.streaming.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import player.PlayerViewBinding

internal class TimelineAdapter(context: Context, items: ArrayList<MediaMetadata>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), PlayerCallback {
    var items: ArrayList<MediaMetadata>
    @JvmField var listener: OnItemClickListener? = null

    init {
        this.items = items
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: MediaMetadata)
    }

    inner class TimelineViewHolder(val binding: PlayerViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val binding: PlayerViewBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.tiktok_timeline_item_recycler,
            viewGroup,
            false
        )
        return TimelineViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder2: RecyclerView.ViewHolder, position: Int) {
        // Only TimelineViewHolder is bound, and it is the only type onCreateViewHolder creates.
        if (holder2 is TimelineViewHolder) {
            val holder = holder2
            val item = items[position]
            val binding = holder.binding
            binding.root
                .setOnClickListener(ModelClickListener(this, holder, item))
            binding.setMedia(item)
            binding.setCallback(this)
            binding.setPosition(holder.adapterPosition)
            // Flushes the binding at once, so the row shows this item before layout rather than on
            // the next frame.
            binding.executePendingBindings()
        }
    }

    override fun onViewRecycled(viewHolder2: RecyclerView.ViewHolder) {
        val viewHolder: RecyclerView.ViewHolder = viewHolder2
        // The player stored in PlayerCache.players under this position is released, and a missing
        // entry is skipped by the safe call.
        val index = viewHolder.adapterPosition
        val player: SimpleExoPlayer? = PlayerCache.players[index]
        player?.release()
    }

    override fun onPlayerAttached(player: Player) {
    }

    override fun onPlayerDetached(player: Player) {
    }

    override fun onPlayerProgress(l: Long, player: Player) {
    }
}
