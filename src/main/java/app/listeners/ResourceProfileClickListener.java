/*
 * Serves two click cases, with loosely typed fields cast per action. Code 0, on the video player,
 * finds the season that holds the clicked resource and shows that season's episode list. Any other
 * code switches the active profile from a profile list row. It saves the profile's id, display
 * name and avatar path to the app's private preferences. It then copies the notification setting
 * of the device entry whose id matches the stored device id, and starts MainActivity. Receiver,
 * item and extra must match the types the chosen branch casts to.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProfileAdapter;
import app.model2.AppDeviceManagement;
import app.model2.CollectionDetailResponse;
import app.model2.ProfileUser;
import app.model2.Resource;
import app.model2.Season;

import java.util.List;

import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceProfileClickListener implements View.OnClickListener {
    /**
     * Picks the branch: 0 is the player episode case, and every other value is the profile case.
     */
    public final int action;

    /**
     * The player activity for code 0, or a profile row ViewHolder otherwise.
     */
    public final Object receiver;

    /**
     * The clicked Resource for code 0, or the chosen ProfileUser otherwise.
     */
    public final Object item;

    /**
     * A CollectionDetailResponse for code 0, or the list of device entries otherwise.
     */
    public final Object extra;

    public ResourceProfileClickListener(Object object, Object object2, Object object3, int i) {
        this.action = i;
        this.receiver = object;
        this.item = object2;
        this.extra = object3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            case 0:
                VideoPlayerResourceActivity videoPlayerResourceActivity = (VideoPlayerResourceActivity)this.receiver;
                Resource resource = (Resource)this.item;
                CollectionDetailResponse collectionDetailResponse = (CollectionDetailResponse)this.extra;
                int i2 = VideoPlayerResourceActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                Intrinsics.checkNotNullParameter(resource, "$resource");
                Intrinsics.checkNotNullParameter(collectionDetailResponse, "$collection");
                // If listSeasons is null, the branch throws an uninitialized-property exception
                // instead of returning quietly.
                List<Season> list = videoPlayerResourceActivity.listSeasons;
                if (list != null) {
                    // The search does not stop at the first match. Each matching resource calls
                    // showEpisodeList, so when several seasons match, the last one shown wins.
                    for (Season season : list) {
                        List<Resource> list3 = season.getResources();
                        // Throws if a season has a null resource list.
                        Intrinsics.checkNotNull(list3);
                        for (Resource resource2 : list3) {
                            // areEqual treats two nulls as equal and otherwise uses equals, so
                            // resources with null ids match each other.
                            if (Intrinsics.areEqual(resource2.getId(), resource.getId())) {
                                videoPlayerResourceActivity.showEpisodeList(season.getResources());
                            }
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listSeasons");
                throw null;
            default:
                RecyclerView.ViewHolder profileViewHolder = (ProfileAdapter.ProfileViewHolder)this.receiver;
                ProfileUser profileUser = (ProfileUser)this.item;
                List<AppDeviceManagement> list2 = (List<AppDeviceManagement>)this.extra;
                int i3 = ProfileAdapter.ProfileViewHolder.viewType;
                Intrinsics.checkNotNullParameter(profileViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(profileUser, "$item");
                Intrinsics.checkNotNullParameter(list2, "$listFirebaseIds");
                Context context4 = profileViewHolder.itemView.getContext();
                Intrinsics.checkNotNull(context4);
                // Every write opens the same private preferences file (mode 0 is MODE_PRIVATE) and
                // uses apply, which returns at once and saves in the background.
                SharedPreferences sharedPreferences6 = context4.getSharedPreferences("sharedPreferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences6, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor editor3 = sharedPreferences6.edit();
                Intrinsics.checkNotNullExpressionValue(editor3, "sharedPreference.edit()");
                // The profile id is saved first, then the display name and avatar path under their
                // own keys.
                editor3.putInt("user_id_account", profileUser.getId()).apply();
                Context context5 = profileViewHolder.itemView.getContext();
                Intrinsics.checkNotNull(context5);
                SharedPreferences sharedPreferences7 = context5.getSharedPreferences("sharedPreferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences7, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor editor4 = sharedPreferences7.edit();
                Intrinsics.checkNotNullExpressionValue(editor4, "sharedPreference.edit()");
                String str9 = profileUser.getNameToDisplayInSwitchProfileDefault();
                // A null display name throws here, before that key is written, and the id saved
                // above stays saved; the avatar path check below works the same way.
                Intrinsics.checkNotNullParameter(str9, "value");
                editor4.putString("name_to_display_in_switch", str9).apply();
                Context context6 = profileViewHolder.itemView.getContext();
                Intrinsics.checkNotNull(context6);
                SharedPreferences sharedPreferences8 = context6.getSharedPreferences("sharedPreferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences8, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor editor5 = sharedPreferences8.edit();
                Intrinsics.checkNotNullExpressionValue(editor5, "sharedPreference.edit()");
                String str10 = profileUser.getAvatarPicturePath();
                Intrinsics.checkNotNullParameter(str10, "value");
                editor5.putString("userAccountImage", str10).apply();
                // For each device entry, the stored device id is read, with an empty string when
                // it is missing, and compared with the entry's id.
                for (AppDeviceManagement appDeviceManagement : list2) {
                    String deviceId = appDeviceManagement.getDeviceId();
                    Context context7 = profileViewHolder.itemView.getContext();
                    Intrinsics.checkNotNull(context7);
                    SharedPreferences sharedPreferences9 = context7.getSharedPreferences("sharedPreferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences9, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor editor6 = sharedPreferences9.edit();
                    Intrinsics.checkNotNullExpressionValue(editor6, "sharedPreference.edit()");
                    String str12 = sharedPreferences9.getString("firebase_id", "");
                    Intrinsics.checkNotNull(str12);
                    // On a match, the entry's notification setting is stored as text. If several
                    // entries share the id, the last one's value is kept; with no match, the key
                    // keeps its old value.
                    if (Intrinsics.areEqual(deviceId, str12)) {
                        Context context8 = profileViewHolder.itemView.getContext();
                        Intrinsics.checkNotNull(context8);
                        SharedPreferences sharedPreferences10 = context8.getSharedPreferences("sharedPreferences", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences10, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor7 = sharedPreferences10.edit();
                        Intrinsics.checkNotNullExpressionValue(editor7, "sharedPreference.edit()");
                        String str13 = String.valueOf(appDeviceManagement.isNotificationAccepted());
                        Intrinsics.checkNotNullParameter(str13, "value");
                        editor7.putString("is_notification_enabled", str13).apply();
                    }
                }
                // MainActivity starts from the row's context only after all preference writes have
                // been issued.
                Intent intent = new Intent(profileViewHolder.itemView.getContext(), MainActivity.class);
                profileViewHolder.itemView.getContext().startActivity(intent);
                return;
        }
    }
}
