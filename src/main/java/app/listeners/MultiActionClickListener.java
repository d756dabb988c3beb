/*
 * Dispatches clicks for several screens through one class. The action code picks a branch, and
 * receiver and item are cast to the types that branch expects. Codes 0 to 4 cover the player's
 * auto-next overlay and the callbacks for category, episode download, notification page and
 * quality rows. Any other code opens a series detail screen from the home fragment, with flags for
 * the collection's membership in three id lists. Only the code that builds the listener ties the
 * code to the receiver and item types, so a mismatch fails with ClassCastException at click time
 * rather than at construction.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.adapters.CategoryListAdapter;
import app.adapters.EpisodeAdapter2;
import app.adapters.PageAdapter;
import app.adapters.QualityAdapter;
import app.callbacks.AvatarCategoryClickListener;
import app.callbacks.DownloadEpisodeClickListener;
import app.callbacks.NotificationPageClickListener;
import app.callbacks.QualityClickListener;
import app.model2.CollectionsListModel;
import app.model.CategoryModel;
import app.model.DetailCollectionResource;
import app.model.NotificationItem;
import app.model.QualityItem;

import java.util.Iterator;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick, so it must agree with the runtime types of receiver and item.
     */
    public final int action;
    /**
     * The object acted on, such as an activity, a fragment or a callback; its type depends on
     * action.
     */
    public final Object receiver;
    /**
     * The data handed to the receiver, cast per branch; it must not be null, since each branch
     * checks it.
     */
    public final Object item;

    public MultiActionClickListener(Object object, Object object2, int i) {
        this.action = i;
        this.receiver = object;
        this.item = object2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        // Starts false and becomes the dislike flag in the default branch.
        boolean z = false;
        switch (i) {
            case 0:
                VideoPlayerResourceActivity videoPlayerResourceActivity = (VideoPlayerResourceActivity)this.receiver;
                ResourceAutoNextTimer resourceAutoNextTimer = (ResourceAutoNextTimer)this.item;
                int i2 = VideoPlayerResourceActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                Intrinsics.checkNotNullParameter(resourceAutoNextTimer, "$timer");
                // Hides the auto-next overlay (8 is View.GONE) and shows the main container again
                // (0 is View.VISIBLE).
                RelativeLayout relativeLayout = (RelativeLayout)videoPlayerResourceActivity.findViewByIdCached(R.id.auto_next_episode_container);
                relativeLayout.setVisibility(8);
                RelativeLayout relativeLayout2 = (RelativeLayout)videoPlayerResourceActivity.findViewByIdCached(R.id.main_container);
                relativeLayout2.setVisibility(0);
                videoPlayerResourceActivity.showMainContainer();
                videoPlayerResourceActivity.setupSpeedOptions();
                // Stops the auto-next timer passed in as item, after the screen has been restored.
                resourceAutoNextTimer.cancel();
                return;
            case 1:
                AvatarCategoryClickListener avatarCategoryClickListener = (AvatarCategoryClickListener)this.receiver;
                CategoryModel categoryModel = (CategoryModel)this.item;
                int type = CategoryListAdapter.CategoryViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(avatarCategoryClickListener, "$onAvatarCategoryClickListener");
                Intrinsics.checkNotNullParameter(categoryModel, "$item");
                avatarCategoryClickListener.onCategorySelected(categoryModel);
                return;
            case 2:
                DownloadEpisodeClickListener downloadEpisodeClickListener = (DownloadEpisodeClickListener)this.receiver;
                DetailCollectionResource detailCollectionResource = (DetailCollectionResource)this.item;
                int type2 = EpisodeAdapter2.EpisodeViewHolder.viewType;
                Intrinsics.checkNotNullParameter(downloadEpisodeClickListener, "$onDownloadEpisodeClickListener");
                Intrinsics.checkNotNullParameter(detailCollectionResource, "$item");
                // The callback receives the resource item held inside the wrapper, not the
                // DetailCollectionResource itself.
                downloadEpisodeClickListener.onDownloadEpisodeClick(detailCollectionResource.getResourcesItem());
                return;
            case 3:
                NotificationPageClickListener notificationPageClickListener = (NotificationPageClickListener)this.receiver;
                NotificationItem notificationItem = (NotificationItem)this.item;
                int type3 = PageAdapter.PageViewHolder.viewType;
                Intrinsics.checkNotNullParameter(notificationPageClickListener, "$onNotificationPageClick");
                Intrinsics.checkNotNullParameter(notificationItem, "$item");
                notificationPageClickListener.onPageSelected(notificationItem);
                return;
            case 4:
                QualityClickListener qualityClickListener = (QualityClickListener)this.receiver;
                QualityItem qualityItem = (QualityItem)this.item;
                int type4 = QualityAdapter.QualityViewHolder.viewType;
                Intrinsics.checkNotNullParameter(qualityClickListener, "$onQualityClickListener");
                Intrinsics.checkNotNullParameter(qualityItem, "$item");
                qualityClickListener.onQualityClick(qualityItem);
                return;
            default:
                DynamicHomeFragment dynamicHomeFragment = (DynamicHomeFragment)this.receiver;
                CollectionsListModel collectionsListModel = (CollectionsListModel)this.item;
                int type5 = DynamicHomeFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(dynamicHomeFragment, "this$0");
                Intrinsics.checkNotNullParameter(collectionsListModel, "$collectionItem");
                // Each of the three loops scans a whole id list of the fragment and sets its flag
                // if any entry equals the collection id. A null id leaves all three flags false.
                Iterator<Integer> iterator = dynamicHomeFragment.selectedIds.iterator();
                boolean z2 = false;
                while (iterator.hasNext()) {
                    int intValue = ((Number)iterator.next()).intValue();
                    Integer id = collectionsListModel.getId();
                    // Compares int values, so an equal id matches even when it is a different
                    // Integer object. The loop goes on past a match; for selectedIds [3, 7] and id
                    // 7, z2 ends true.
                    if (id != null && intValue == id.intValue()) {
                        z2 = true;
                    }
                }
                Iterator<Integer> iterator2 = dynamicHomeFragment.pendingIds.iterator();
                boolean z3 = false;
                while (iterator2.hasNext()) {
                    int intValue2 = ((Number)iterator2.next()).intValue();
                    Integer id2 = collectionsListModel.getId();
                    if (id2 != null && intValue2 == id2.intValue()) {
                        z3 = true;
                    }
                }
                Iterator<Integer> iterator3 = dynamicHomeFragment.cachedIds.iterator();
                while (iterator3.hasNext()) {
                    int intValue3 = ((Number)iterator3.next()).intValue();
                    Integer id3 = collectionsListModel.getId();
                    if (id3 != null && intValue3 == id3.intValue()) {
                        z = true;
                    }
                }
                // Maps selectedIds to favourite, pendingIds to like and cachedIds to dislike. For
                // id 7 with only selectedIds holding 7, favourite is true, and like and dislike
                // are false.
                Intent intent = new Intent(dynamicHomeFragment.getActivity(), DetailSerieActivity.class);
                // An Integer argument matches the Serializable overload before any unboxing is
                // tried, so the id is stored as a Serializable and may be null.
                intent.putExtra("id_collection", collectionsListModel.getId());
                intent.putExtra("favourite", z2);
                intent.putExtra("like", z3);
                intent.putExtra("dislike", z);
                Activity activity = dynamicHomeFragment.getActivity();
                // getActivity returns null when the fragment is not attached, and then the click
                // does nothing.
                if (activity != null) {
                    activity.startActivity(intent);
                }
                return;
        }
    }
}
