/*
 * Opens the series detail screen on a particular season when a season image is tapped. The
 * collection id comes from the constructor and the season id from the captured Season. The three
 * flags come from BooleanRef cells read at tap time. The launch happens only from a MainActivity
 * context.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import app.model2.Season;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class SeasonDetailClickListener implements View.OnClickListener {
    public final SeasonImagesAdapter.SeasonImageViewHolder holder;
    /**
     * Supplied separately from the Season; the intent pairs it with the season's own id.
     */
    public final int collectionId;
    public final Season season;
    /**
     * A shared cell, so changes to element made after the listener is built show up in the intent.
     */
    public final BooleanRef favourite;
    public final BooleanRef like;
    public final BooleanRef dislike;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        int collectionId = this.collectionId;
        Season season = this.season;
        BooleanRef favourite = this.favourite;
        BooleanRef like = this.like;
        BooleanRef dislike = this.dislike;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(season, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        Context context = holder.itemView.getContext();
        Activity activity = null;
        // Any other context leaves activity null, and the tap does nothing.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), DetailSerieActivity.class);
        intent.putExtra("id_collection", collectionId);
        // Unlike the other detail launches, this one adds id_season next to id_collection.
        intent.putExtra("id_season", season.getId());
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public SeasonDetailClickListener(SeasonImagesAdapter.SeasonImageViewHolder seasonImageViewHolder, int collectionId, Season season, BooleanRef favourite, BooleanRef like, BooleanRef dislike) {
        this.holder = seasonImageViewHolder;
        this.collectionId = collectionId;
        this.season = season;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }
}
