/*
 * Opens the series detail screen for a collection row in one of two hosting screens, chosen by
 * kind. Both paths send the item's id and the favourite, like and dislike values, read at tap time
 * from BooleanRef cells shared with the code that built the listener. The two paths differ only in
 * the holder cast and in which activity type the row's context must be for the launch to happen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.NewestActivity;
import calraro.movies.streaming.ui.main.activity.SpeakerDetailActivity;
import app.model2.CollectionsListModel;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ItemDetailClickListener implements View.OnClickListener {
    // 0: speaker detail holder, otherwise: newest collection holder
    public final int kind;
    /**
     * Declared as Object so either holder type fits; only the context of its itemView is used.
     */
    public final Object holder;
    public final CollectionsListModel item;
    /**
     * This class only reads element and never writes it.
     */
    public final BooleanRef favourite;
    public final BooleanRef like;
    public final BooleanRef dislike;

    /**
     * The item is always a CollectionsListModel; only the holder type depends on kind. Kind 0
     * needs a CollectionListAdapter.CollectionViewHolder. Any other value needs a
     * CollectionAdapter2.CollectionViewHolder.
     */
    public ItemDetailClickListener(RecyclerView.ViewHolder viewHolder, CollectionsListModel collectionsListModel, BooleanRef favourite, BooleanRef like, BooleanRef dislike, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.item = collectionsListModel;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    /**
     * Path for any kind other than 0. It starts the detail screen only from a NewestActivity
     * context.
     */
    private final void onClick$1(View view) {
        // A holder of the wrong type for the kind throws ClassCastException here.
        RecyclerView.ViewHolder holder = (CollectionAdapter2.CollectionViewHolder) this.holder;
        int viewType = CollectionAdapter2.CollectionViewHolder.viewType;
        CollectionsListModel item = this.item;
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
        // From any other context, for example the same row shown inside a MainActivity, activity
        // stays null and the tap does nothing.
        if (context instanceof NewestActivity) {
            activity = (NewestActivity) context;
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

    /**
     * Path for kind 0. It sends the same extras as the other path, but the launch needs a
     * SpeakerDetailActivity context.
     */
    private final void onClick$2(View view) {
        RecyclerView.ViewHolder holder = (CollectionListAdapter.CollectionViewHolder) this.holder;
        CollectionsListModel item = this.item;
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
        if (context instanceof SpeakerDetailActivity) {
            activity = (SpeakerDetailActivity) context;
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
        // Any value other than 0 goes to the NewestActivity path.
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
