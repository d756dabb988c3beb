/*
 * Handles the result of a watch-session check for one of two screens, picked by kind: kind 0
 * drives the audio player screen and any other value drives the stories screen. On a non-null
 * response with a true status, there are two outcomes. If the session limit has been hit, the user
 * is sent to MainActivity with a session-limit alert. Otherwise playback setup continues. The
 * audio branch fills the activity's listResources from a collection sorted by
 * ResourceOrderingComparator and wires the next button. The stories branch builds a
 * comma-separated list of media paths, requests it through the view model's API service, and then
 * re-registers a StoryVideosObserver on videoWatchResult.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.model2.ActualStoryModel;
import app.model2.CollectionDetailResponse;
import app.model2.CollectionsListModel;
import app.model2.Resource;
import app.model2.ResourceWatchSessionResponse;
import app.remote.DataCallback;
import app.remote.StreamingViewModel;
import app.ui.click.ClickHandler;
import app.ui.listeners.ClickHandler2;
import base.BaseActivity;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.StoriesActivity;
import quran.search.StoryVideosObserver;
import app.listeners.ResourceOrderingComparator;

public final class ActivityDataObserver implements Observer {
    /**
     * First payload, cast according to kind in onChanged: a CollectionDetailResponse, which may be
     * null, for kind 0, or the List<Resource> of stories for any other kind.
     */
    public final Object first;
    /**
     * Second payload: the CollectionsListModel that kind 0 uses when first is null, or the
     * List<ActualStoryModel> that the stories branch falls back to.
     */
    public final Object second;
    /**
     * The screen that receives the result. It is cast to AudioPlayerRessourceActivity for kind 0
     * and to StoriesActivity otherwise, so passing the wrong activity for a kind throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * Chooses the branch in onChanged: 0 is the audio player, every other value is the stories
     * screen.
     */
    public final int kind;

    public ActivityDataObserver(BaseActivity activity, Object resource, Object listResource, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.first = resource;
        this.second = listResource;
    }

    @Override
    public final void onChanged(Object data) {
        // Set only when the response is non-null. A null unit after the branch is what shows the
        // server-error toast, so a non-null response with a false status shows nothing at all.
        kotlin.Unit unit = null;
        switch (kind) {
            case 0:{
                AudioPlayerRessourceActivity activity = (AudioPlayerRessourceActivity) owner;
                CollectionDetailResponse collection = (CollectionDetailResponse) first;
                CollectionsListModel collectionList = (CollectionsListModel) second;
                ResourceWatchSessionResponse response = (ResourceWatchSessionResponse) data;

                ((ProgressBar) activity.getCachedView(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) activity.getCachedView(R.id.player_container)).setVisibility(View.VISIBLE);

                // The progress bar is already hidden and the player container shown at this point,
                // whatever the response turns out to be.
                if (response != null){
                    unit = kotlin.Unit.INSTANCE;
                    if (response.getStatus()) {
                        // When the session counter limit is reached, MainActivity gets the alert
                        // flag and the user's session limit, and this activity finishes, so no
                        // playback setup runs.
                        if (response.isSessionNumberAttempt()) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra("display_session_alert", true);
                            intent.putExtra("display_session_number", response.getUserSessionCounterLimit());
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            // The detail collection has priority. collectionList is read only when
                            // collection is null, and then it must itself be non-null or
                            // checkNotNull throws.
                            if (collection != null) {
                                // The resource shown comes from the launching intent's "ressource"
                                // extra, not from the response; if the extra is missing,
                                // checkNotNull throws.
                                Resource res = activity.getIntent().getParcelableExtra("ressource");
                                kotlin.jvm.internal.Intrinsics.checkNotNull(res);

                                String picture = collection.getPicture();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(picture);

                                activity.showResource(res, picture);
                                // A fresh list replaces any earlier one, so a repeated change does
                                // not append duplicates.
                                activity.listResources = new ArrayList<>();

                                List<Resource> list = collection.getResources();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(list);

                                // listResources takes the order that sortedWith returns for this
                                // comparator.
                                List<Resource> sortedList = kotlin.collections.CollectionsKt.sortedWith(list, new ResourceOrderingComparator<>());

                                // Appends the sorted resources one by one, so listResources
                                // matches the sorted order index for index.
                                for (Resource resource : sortedList) {
                                    activity.listResources.add(resource);
                                }

                                ((ImageView) activity.getCachedView(R.id.next_podcast)).setOnClickListener(new ClickHandler2(activity, 9));

                            } else {
                                // Same flow as the detail branch, but the picture and resources
                                // come from collectionList, and the next button gets a
                                // ClickHandler with kind 7.
                                Resource res = activity.getIntent().getParcelableExtra("ressource");
                                kotlin.jvm.internal.Intrinsics.checkNotNull(res);

                                kotlin.jvm.internal.Intrinsics.checkNotNull(collectionList);
                                String picture = collectionList.getPicture();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(picture);

                                activity.showResource(res, picture);
                                activity.listResources = new ArrayList<>();

                                List<Resource> list = collectionList.getResources();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(list);

                                // Sorted by ordering, like the detail collection.
                                List<Resource> sortedList = kotlin.collections.CollectionsKt.sortedWith(list, new ResourceOrderingComparator<>());

                                for (Resource resource : sortedList) {
                                    activity.listResources.add(resource);
                                }

                                ((ImageView) activity.getCachedView(R.id.next_podcast)).setOnClickListener(new ClickHandler(activity, 7));
                            }
                        }
                    }
                }

                // Only a null response leaves unit unset; every non-null response skips the toast.
                if (unit == null){
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            default:{
                // Any kind other than 0 ends up here, so owner must be a StoriesActivity and first
                // and second must be the two story lists.
                StoriesActivity activity = (StoriesActivity) owner;
                List<Resource> listMedia = (List) first;
                List<ActualStoryModel> listMediaActualStory = (List) second;
                ResourceWatchSessionResponse response = (ResourceWatchSessionResponse) data;

                if (response != null){
                    unit = kotlin.Unit.INSTANCE;
                    if (response.getStatus()) {
                        if (response.isSessionNumberAttempt()) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra("display_session_alert", true);
                            intent.putExtra("display_session_number", response.getUserSessionCounterLimit());
                            activity.startActivity(intent);
                            activity.finish();
                        } else {

                            // Builds one path per media id, each prefixed with /videos/ and
                            // followed by a comma. For example, media ids 11 and 22 give
                            // "/videos/11,/videos/22,".
                            String mediaList = "";
                            // listMedia is used when it is non-empty; listMediaActualStory is used
                            // only when it is empty. If both are empty, mediaList stays the empty
                            // string.
                            if (!listMedia.isEmpty()) {
                                for (Resource resource : listMedia) {
                                    mediaList += "/videos/" + resource.getMedia() + ",";
                                }
                            } else {
                                for (ActualStoryModel resource : listMediaActualStory) {
                                    mediaList += "/videos/" + resource.getMedia() + ",";
                                }
                            }

                            StreamingViewModel viewModel = activity.getViewModel();
                            SharedPreferences sharedPreference = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();

                            // An absent token key yields the empty-string default, which still
                            // passes checkNotNull.
                            String vimeo_token = sharedPreference.getString("vimeo_token", "");
                            kotlin.jvm.internal.Intrinsics.checkNotNull(vimeo_token);
                            // The trailing comma is dropped before the string becomes the request
                            // argument.
                            mediaList = kotlin.text.StringsKt.dropLast(mediaList, 1);

                            // With the example above, the third argument becomes
                            // "/videos/11,/videos/22". On an empty mediaList, dropLast returns the
                            // empty string instead of failing. The request is asynchronous:
                            // enqueue hands the reply to a DataCallback bound to the view model.
                            viewModel.apiService.getVimeoVideoList(
                                    "https://api.vimeo.com/videos",
                                    vimeo_token,
                                    mediaList
                            ).enqueue(new DataCallback(viewModel));

                            StreamingViewModel viewModel2 = activity.getViewModel();
                            // Runs on every successful change; observers this screen left on
                            // videoWatchResult are removed before a new StoryVideosObserver is passed.
                            viewModel2.videoWatchResult.removeObservers(activity);
                            viewModel2.videoWatchResult.observe(activity, new StoryVideosObserver(activity, listMedia, listMediaActualStory));
                        }
                    }
                }

                // As in the audio branch, only a null response reaches this toast.
                if (unit == null){
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }
}
