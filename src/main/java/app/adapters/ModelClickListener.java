/*
 * Relays a tap on a timeline row to the adapter's item click callback, passing the row's current
 * adapter position and its media metadata.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.model2.MediaMetadata;

public final class ModelClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final TimelineAdapter.TimelineViewHolder viewHolder;
    public final MediaMetadata model;

    @Override
    public final void onClick(View view) {
        TimelineAdapter timelineAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.viewHolder;
        MediaMetadata model = this.model;
        Intrinsics.checkNotNullParameter(timelineAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        Intrinsics.checkNotNullParameter(model, "$model");
        // The callback is read from the adapter at click time, so one set after binding is still
        // used. If it is null at that moment, the check below throws.
        TimelineAdapter.OnItemClickListener onItemClickListener = timelineAdapter.listener;
        Intrinsics.checkNotNull(onItemClickListener);
        // getAdapterPosition is asked at tap time, so the position follows moves in the list. It
        // can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        onItemClickListener.onItemClick(view, holder.getAdapterPosition(), model);
    }

    public ModelClickListener(TimelineAdapter timelineAdapter, TimelineAdapter.TimelineViewHolder timelineViewHolder, MediaMetadata mediaMetadata) {
        this.adapter = timelineAdapter;
        this.viewHolder = timelineViewHolder;
        this.model = mediaMetadata;
    }
}
