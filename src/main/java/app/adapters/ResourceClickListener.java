/*
 * Plays an episode from a collection's detail page when its row is tapped. The type captured at
 * construction picks the audio or the video player. Both players get the resource and the full
 * collection response as extras. Either launch happens only when the row's context is a
 * DetailSerieActivity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import app.model.DetailCollectionResource;
import app.model2.CollectionDetailResponse;

public final class ResourceClickListener implements View.OnClickListener {
    public final EpisodeAdapter2.EpisodeViewHolder holder;
    /**
     * Captured per row at construction; onClick compares it with 4.
     */
    public final int kind;
    public final DetailCollectionResource item;
    public final CollectionDetailResponse collection;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        int type = this.kind;
        DetailCollectionResource item = this.item;
        CollectionDetailResponse collection = this.collection;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Context context = holder.itemView.getContext();
        Activity activity = null;
        // Any other context leaves activity null, so neither player opens.
        if (context instanceof DetailSerieActivity) {
            activity = (DetailSerieActivity) context;
        }
        // type 4 is played with the audio player, everything else with the video player
        if (type == 4) {
            Intent intent = new Intent(holder.itemView.getContext(), AudioPlayerRessourceActivity.class);
            intent.putExtra("ressource", item.getResourcesItem());
            intent.putExtra("collection", collection);
            // Both branches of this block return, so the video intent below is built only when
            // type is not 4.
            if (activity != null) {
                activity.startActivity(intent);
                return;
            }
            return;
        }
        // For example, type 3 or type 0 reaches this point and opens the video player with the
        // same two extras.
        Intent intent2 = new Intent(holder.itemView.getContext(), VideoPlayerResourceActivity.class);
        intent2.putExtra("ressource", item.getResourcesItem());
        intent2.putExtra("collection", collection);
        if (activity != null) {
            activity.startActivity(intent2);
        }
    }

    public ResourceClickListener(EpisodeAdapter2.EpisodeViewHolder episodeViewHolder, int kind, DetailCollectionResource detailCollectionResource, CollectionDetailResponse collectionDetailResponse) {
        this.holder = episodeViewHolder;
        this.kind = kind;
        this.item = detailCollectionResource;
        this.collection = collectionDetailResponse;
    }
}
