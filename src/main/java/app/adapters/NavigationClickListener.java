/*
 * Opens the stories screen from one of two kinds of story row. It sends either a fresh-stories
 * page or a collection, together with a position. kind picks the branch and how the untyped holder
 * and data fields are cast. Each branch launches only when the row's context is the activity type
 * that branch expects.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import calraro.movies.streaming.ui.main.activity.ActualStoryActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.StoriesActivity;
import app.model2.CollectionsListModel;
import app.model2.FreshStoriesHomePage;

public final class NavigationClickListener implements View.OnClickListener {
    // 0: fresh stories holder, otherwise: collection story holder
    public final int kind;
    public final Object holder;
    /**
     * Holds a FreshStoriesHomePage for kind 0 and a CollectionsListModel otherwise; the matching
     * branch casts it back.
     */
    public final Object data;
    /**
     * Fixed at construction and passed on unchanged as initPosition.
     */
    public final int position;

    public NavigationClickListener(RecyclerView.ViewHolder viewHolder, Object data, int position, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.data = data;
        this.position = position;
    }

    /**
     * Kind 0 path. It launches only from an ActualStoryActivity context and puts the whole page
     * object in the extras.
     */
    private final void onClick$1(View view) {
        RecyclerView.ViewHolder holder = (StoryAdapter.StoryViewHolder) this.holder;
        Activity activity = null;
        FreshStoriesHomePage freshStoriesHomePage = (FreshStoriesHomePage) this.data;
        int position = this.position;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(freshStoriesHomePage, "$freshStoriesHomePage");
        Context context = holder.itemView.getContext();
        if (context instanceof ActualStoryActivity) {
            activity = (ActualStoryActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), StoriesActivity.class);
        // putExtra only accepts an object here if its type is Parcelable or Serializable, so the
        // page type must stay one of those.
        intent.putExtra("freshStoriesHomePage", freshStoriesHomePage);
        intent.putExtra("initPosition", position);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Path for any other kind. It launches only from a MainActivity context and puts the
     * collection under the key collection.
     */
    private final void onClick$2(View view) {
        RecyclerView.ViewHolder holder = (StoryAdapter2.StoryViewHolder) this.holder;
        Activity activity = null;
        CollectionsListModel collectionsListModel = (CollectionsListModel) this.data;
        int position = this.position;
        int zero = StoryAdapter2.StoryViewHolder.zero;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(collectionsListModel, "$collectionsListModel");
        Context context = holder.itemView.getContext();
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), StoriesActivity.class);
        intent.putExtra("collection", collectionsListModel);
        intent.putExtra("initPosition", position);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onClick(View v) {
        // Unlike the sibling listeners, kind 0 maps to onClick$1 here.
        switch (this.kind) {
            case 0:
                onClick$1(v);
                return;
            default:
                onClick$2(v);
                return;
        }
    }
}
