/*
 * Opens the series detail screen either from a collection row or from the home fragment's slider,
 * chosen by kind. Both paths send a collection id and the three flag values, read from shared
 * BooleanRef cells at tap time. The row path launches only through a MainActivity context. The
 * slider path launches through the fragment's host activity and skips the launch when there is
 * none.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;
import app.model.ListCollectionItem;
import app.model2.CollectionsListModel;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class HomeClickListener implements View.OnClickListener {
    // 0: collection holder, otherwise: home fragment slider
    public final int kind;
    public final Object holder;
    /**
     * For kind 0 this holds a single CollectionsListModel, not a list; for any other kind it holds
     * the slider list.
     */
    public final Object list;
    public final BooleanRef favourite;
    public final BooleanRef like;
    public final BooleanRef dislike;

    /**
     * holder and list are Object because one case is a fragment. Kind 0 needs a
     * CollectionAdapter.CollectionViewHolder and a CollectionsListModel. Any other value needs
     * a DynamicHomeFragment and a List<ListCollectionItem>.
     */
    public HomeClickListener(Object holder, Object list, BooleanRef favourite, BooleanRef like, BooleanRef dislike, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.list = list;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    /**
     * Slider path. It always opens the first collection of the first slider entry, whichever part
     * of the slider was tapped.
     */
    private final void onClick$1(View view) {
        Fragment fragment = (DynamicHomeFragment) this.holder;
        List<ListCollectionItem> sliderList = (List) this.list;
        BooleanRef favourite = this.favourite;
        BooleanRef like = this.like;
        BooleanRef dislike = this.dislike;
        int defaultFlags = DynamicHomeFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(sliderList, "$sliderList");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        Intent intent = new Intent(fragment.getActivity(), DetailSerieActivity.class);
        // This needs a non-empty slider list and a first entry whose horizontal list is non-empty.
        // An empty list throws IndexOutOfBoundsException, and a null horizontal list fails the
        // check below. For example, with three slider entries the id still comes from entry 0,
        // item 0.
        List<CollectionsListModel> listHorizontal = sliderList.get(0).getListHorizontal();
        Intrinsics.checkNotNull(listHorizontal);
        intent.putExtra("id_collection", listHorizontal.get(0).getId());
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);
        // getActivity() returns null once the fragment is detached from its activity; in that case
        // nothing is started.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Row path for kind 0. It sends the tapped item's own id.
     */
    private final void onClick$2(View view) {
        RecyclerView.ViewHolder holder = (CollectionAdapter.CollectionViewHolder) this.holder;
        CollectionsListModel item = (CollectionsListModel) this.list;
        BooleanRef favourite = this.favourite;
        BooleanRef like = this.like;
        BooleanRef dislike = this.dislike;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        // The launch happens only when the row lives in a MainActivity; any other context leaves
        // activity null.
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
        // Kind 0 is the only exact match. Any other value takes the slider path and its casts.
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
