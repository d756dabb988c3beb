/*
 * Opens the series detail screen from one of two kinds of collection rows, and kind picks how the
 * untyped holder and item fields are cast back. Both paths send the collection id plus the
 * favourite, like and dislike flags held in shared BooleanRef cells. The target screen therefore
 * starts with whatever values the row holds at tap time. The activity is launched only when the
 * row's context is a MainActivity.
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
import app.model.LastSeenCollection;
import app.model2.CollectionsListModel;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class DetailClickListener implements View.OnClickListener {
    // 0: collection list holder, otherwise: last seen collection holder
    public final int kind;
    /**
     * Stored as Object so that one class can hold either holder type; the branch chosen by kind
     * casts it back.
     */
    public final Object holder;
    public final Object item;
    /**
     * This class only reads these shared cells and never writes them.
     */
    public final BooleanRef favourite;
    public final BooleanRef like;
    public final BooleanRef dislike;

    /**
     * holder and item must match kind. Kind 0 needs a CollectionAdapter3.CollectionViewHolder
     * and a CollectionsListModel. Any other value needs a CollectionAdapter4.ViewHolder and a
     * LastSeenCollection. Otherwise the casts throw.
     */
    public DetailClickListener(RecyclerView.ViewHolder viewHolder, Object item, BooleanRef favourite, BooleanRef like, BooleanRef dislike, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    /**
     * Handles any kind other than 0. The id comes from the collection wrapped inside the
     * LastSeenCollection, not from the item itself.
     */
    private final void onClick$1(View view) {
        // A holder of the other kind throws ClassCastException here.
        RecyclerView.ViewHolder holder = (CollectionAdapter4.ViewHolder) this.holder;
        int viewType = CollectionAdapter4.ViewHolder.viewType;
        LastSeenCollection item = (LastSeenCollection) this.item;
        BooleanRef favourite = this.favourite;
        BooleanRef like = this.like;
        BooleanRef dislike = this.dislike;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        Context context = holder.itemView.getContext();
        Activity activity = null;
        // instanceof is false for null and for any other context type. In that case activity stays
        // null and the final check skips the launch, so a row hosted in a different activity opens
        // nothing.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), DetailSerieActivity.class);
        intent.putExtra("id_collection", item.getCollectionItem().getId());
        // The flag values are read at click time. Changes made to the same BooleanRef objects
        // after binding are what gets sent.
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Handles kind 0, where the item is a CollectionsListModel and its own id is sent.
     */
    private final void onClick$2(View view) {
        RecyclerView.ViewHolder holder = (CollectionAdapter3.CollectionViewHolder) this.holder;
        CollectionsListModel item = (CollectionsListModel) this.item;
        BooleanRef favourite = this.favourite;
        BooleanRef like = this.like;
        BooleanRef dislike = this.dislike;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        Context context = holder.itemView.getContext();
        Activity activity = null;
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), DetailSerieActivity.class);
        intent.putExtra("id_collection", item.getId());
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is matched exactly. Every other value, negative ones included, falls through to
        // the last-seen branch and its casts.
        switch (this.kind) {
            case 0:
                onClick$2(v);
                return;
            default:
                onClick$1(v);
                return;
        }
    }
}
