/*
 * Dispatches clicks from the video players and several list rows by action code. Actions 0 to 2
 * ask a player activity to show an episode list. Action 4 starts the resource player with the
 * row's resource and collection as extras. Actions 3, 5, 6 and any higher code forward the row's
 * item to a callback: dots, delete, quality or subtitle. owner and item are cast per branch, so
 * their runtime types must fit the action or the cast throws. The viewType, defaultIndex and zero
 * locals only read static fields.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.adapters.CollectionAdapter4;
import app.adapters.DownloadVideoAdapter;
import app.adapters.EpisodeAdapter;
import app.adapters.OfflineEpisodeAdapter;
import app.adapters.QualityAdapter2;
import calraro.movies.streaming.ui.main.listener.DeleteEpisodeListener;
import app.callbacks.OnQualityClickListener;
import app.callbacks.QualityClickListener;
import entity.ListResourceEntity;
import app.model.LastSeenCollection;
import app.model.MedleyResourceItem;
import app.model.QualityItem;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import app.model2.CollectionDetailResponse;
import app.model2.CollectionsListModel;
import app.model2.Resource;
import app.model2.Season;
import app.model2.SubtitlesItem;

/** Click listener whose behavior is selected by {@code action}. */
public final class VideoPlayerActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch. Every value above 6, and any negative value, falls into the subtitle
     * branch.
     */
    public final int action;
    public final Object owner;
    public final Object item;

    public VideoPlayerActionClickListener(Object owner, Object item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Shows the activity's current listEpisodes together with the collection captured at
            // construction.
            case 0: {
                VideoPlayerActivity a = (VideoPlayerActivity) owner;
                CollectionsListModel c = (CollectionsListModel) item;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                List<Resource> episodes = a.listEpisodes;
                a.showCollectionEpisodes(episodes, c);
                break;
            }
            case 1: {
                VideoPlayerActivity a = (VideoPlayerActivity) owner;
                CollectionDetailResponse c = (CollectionDetailResponse) item;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                Iterable seasons = a.listSeasons;

                // Looks for the resource whose id equals the activity's current episode id and
                // shows that season's episodes. A null id is skipped before comparison, so it is
                // never unboxed.
                for (Season season : (Iterable<Season>) seasons) {
                    Iterable resources = season.getResources();

                    for (Resource resource : (Iterable<Resource>) resources) {
                        Integer id = resource.getId();
                        int currentEpisodeId = a.getEpisodeId();
                        if (id == null || id.intValue() != currentEpisodeId) {
                            continue;
                        }
                        // There is no break, so if the id appears in more than one season,
                        // showEpisodesList is called once per match.
                        a.showEpisodesList(season.getResources());
                    }
                }
                break;
            }
            case 2: {
                VideoPlayerResourceActivity a = (VideoPlayerResourceActivity) owner;
                // The cast still runs, so item must be a CollectionDetailResponse or null for this
                // branch to reach showEpisodeList.
                CollectionDetailResponse c = (CollectionDetailResponse) item;
                int initialIndex = VideoPlayerResourceActivity.INITIAL_INDEX;
                List<Resource> episodes = a.listEpisodes;
                a.showEpisodeList(episodes);
                break;
            }
            case 3: {
                DotsProgressClickListener l = (DotsProgressClickListener) owner;
                LastSeenCollection item = (LastSeenCollection) this.item;
                int viewType = CollectionAdapter4.ViewHolder.viewType;
                // Forwards the collection wrapped in the last-seen entry, not the entry itself.
                l.onDotsClicked(item.getCollectionItem());
                break;
            }
            case 4: {
                EpisodeAdapter.EpisodeViewHolder holder = (EpisodeAdapter.EpisodeViewHolder) owner;
                MedleyResourceItem item = (MedleyResourceItem) this.item;
                int viewType = EpisodeAdapter.EpisodeViewHolder.VIEW_TYPE;
                Intent intent = new Intent(holder.itemView.getContext(), VideoPlayerResourceActivity.class);
                // Uses the same extra keys as the home episode click, filled from the medley
                // item's resource and collection fields.
                intent.putExtra("ressource", item.resource.getResourcesItem());
                intent.putExtra("collectionListModel", item.collection);
                holder.itemView.getContext().startActivity(intent);
                break;
            }
            case 5: {
                DeleteEpisodeListener l = (DeleteEpisodeListener) owner;
                ListResourceEntity item = (ListResourceEntity) this.item;
                int viewType = OfflineEpisodeAdapter.OfflineEpisodeViewHolder.viewType;
                Integer id = item.id;
                // Unboxing throws NullPointerException when the entity has no id, so the delete
                // callback is not reached.
                int intValue = id;
                String title = item.title;
                l.onDeleteEpisode(intValue, title);
                break;
            }
            case 6: {
                QualityClickListener l = (QualityClickListener) owner;
                QualityItem item = (QualityItem) this.item;
                int viewType = DownloadVideoAdapter.DownloadViewHolder.viewType;
                l.onQualitySelected(item);
                break;
            }
            default: {
                OnQualityClickListener l = (OnQualityClickListener) owner;
                SubtitlesItem item = (SubtitlesItem) this.item;
                int zero = QualityAdapter2.QualityViewHolder.zero;
                l.onSubtitleSelected(item);
                break;
            }
        }
    }
}
