/*
 * Serves clicks from three screens through one class. The action code decides what owner, item and
 * collection are cast to. Action 0 finds the season holding the clicked resource and shows that
 * season's episodes in the player. Action 1 opens the resource player from a home episode row. Any
 * other code switches the active profile: it writes the profile's id, display name and avatar
 * path, plus the current device's notification flag, into the "sharedPreferences" store, then
 * starts MainActivity. If the objects passed in do not match the action, the first cast throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;
import java.util.Objects;

import app.adapters.HomeEpisodeAdapter;
import app.adapters.ProfileSettingsAdapter;
import app.model.LastSeenResource;
import app.model.ProfileItem;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import app.model2.AppDeviceManagement;
import app.model2.CollectionsListModel;
import app.model2.Resource;
import app.model2.Season;

/** Click listener whose behavior is selected by {@code action}. */
public final class MixedActionClickListener implements View.OnClickListener {
    /**
     * Fixes the branch and so the runtime types the three Object fields must have: activity,
     * resource and collection model for 0; view holder, last-seen entry and collection model for
     * 1; profile view holder, profile item and a device list otherwise.
     */
    public final int action;
    public final Object owner;
    public final Object item;
    public final Object collection;

    public MixedActionClickListener(Object owner, Object item, Object collection, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                VideoPlayerResourceActivity a = (VideoPlayerResourceActivity) owner;
                Resource r = (Resource) item;
                CollectionsListModel c = (CollectionsListModel) collection;
                int initialIndex = VideoPlayerResourceActivity.INITIAL_INDEX;
                Iterable seasons = a.listSeasons;

                // Every season and every episode is scanned with no early exit. If the resource's
                // id appears in several seasons, showEpisodeListByOrder is called once per match.
                // No match leaves the list untouched.
                for (Season season : (Iterable<Season>) seasons) {
                    Iterable resources = season.getResources();

                    for (Resource episodeResource : (Iterable<Resource>) resources) {
                        // Objects.equals counts two null ids as equal, so an id-less resource
                        // matches any id-less episode.
                        if (Objects.equals(episodeResource.getId(), r.getId())) {
                            a.showEpisodeListByOrder(season.getResources());
                        }
                    }
                }
                break;
            }
            case 1: {
                HomeEpisodeAdapter.HomeEpisodeViewHolder holder = (HomeEpisodeAdapter.HomeEpisodeViewHolder) owner;
                LastSeenResource item = (LastSeenResource) this.item;
                CollectionsListModel collection = (CollectionsListModel) this.collection;
                int viewType = HomeEpisodeAdapter.HomeEpisodeViewHolder.viewType;
                Intent intent = new Intent(holder.itemView.getContext(), VideoPlayerResourceActivity.class);
                // The extra keys are the exact strings "ressource" and "collectionListModel".
                // Whatever reads them must use the same spelling.
                intent.putExtra("ressource", item.getResourcesItem());
                intent.putExtra("collectionListModel", collection);
                holder.itemView.getContext().startActivity(intent);
                break;
            }
            default: {
                ProfileSettingsAdapter.ProfileViewHolder holder = (ProfileSettingsAdapter.ProfileViewHolder) owner;
                ProfileItem item = (ProfileItem) this.item;
                // In this branch collection must be a List whose elements are AppDeviceManagement,
                // because the loop below casts each element.
                List listFirebaseIds = (List) this.collection;
                int viewType = ProfileSettingsAdapter.ProfileViewHolder.viewType;
                Context context = holder.itemView.getContext();
                // Mode 0 is Context.MODE_PRIVATE. Each value goes through its own editor and
                // apply(), which updates memory at once and disk later. The writes are separate,
                // not one atomic commit.
                SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("user_id_account", item.profile.getId()).apply();
                context = holder.itemView.getContext();
                preferences = context.getSharedPreferences("sharedPreferences", 0);
                editor = preferences.edit();
                editor.putString("name_to_display_in_switch", item.profile.getNameToDisplayInSwitchProfileDefault()).apply();
                context = holder.itemView.getContext();
                preferences = context.getSharedPreferences("sharedPreferences", 0);
                editor = preferences.edit();
                editor.putString("userAccountImage", item.profile.getAvatarPicturePath()).apply();

                // Store the notification setting of the device matching this installation's firebase id
                for (AppDeviceManagement device : (Iterable<AppDeviceManagement>) listFirebaseIds) {
                    String deviceId = device.getDeviceId();
                    context = holder.itemView.getContext();
                    preferences = context.getSharedPreferences("sharedPreferences", 0);
                    preferences.edit();
                    String firebaseId = preferences.getString("firebase_id", "");
                    // Every device whose id matches overwrites the flag, so with duplicate ids the
                    // last one in the list decides. With no match, the previously stored flag
                    // stays.
                    if (Objects.equals(deviceId, firebaseId)) {
                        context = holder.itemView.getContext();
                        preferences = context.getSharedPreferences("sharedPreferences", 0);
                        editor = preferences.edit();
                        // The flag is stored in its string form under is_notification_enabled, not
                        // as a preference boolean.
                        editor.putString("is_notification_enabled", String.valueOf(device.isNotificationAccepted())).apply();
                    }
                }

                // Started after all writes are applied in memory, so reads of these keys from the
                // new activity already see the switched profile.
                Intent intent = new Intent(holder.itemView.getContext(), MainActivity.class);
                holder.itemView.getContext().startActivity(intent);
                break;
            }
        }
    }
}
