/*
 * Routes clicks for profile, menu, player, notification and document screens. Each listener is
 * built with a target and a kind, and onClick casts the target to the type that kind expects
 * before acting. The branches navigate between destinations, take the profile grid out of edit
 * mode, back out of or launch activities, open cast settings, show the subtitle panel, pass a
 * chosen profile's details to the edit screen, report selected documents and confirm a logout. A
 * target of the wrong type for its kind throws ClassCastException at click time.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProfileAdapter;
import app.dialog.DocumentDialogFragment;
import app.fragments.ProfileLogoutListener;
import app.listeners.OfflineVideoPlayerActivity;
import app.model.DocumentPdfItem;
import app.model.ProfileItem;
import app.model2.AppDeviceManagement;
import app.model2.ProfileUser;

import java.util.List;

import kotlin.UninitializedPropertyAccessException;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.MenuFragment;
import calraro.movies.streaming.ui.authentification.fragment.ProfileFragment;
import calraro.movies.streaming.ui.main.activity.ActualLiveActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.NotificationActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerOfflineActivity;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;

// Shared click listener; kind selects the action performed on target.
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 have their own branch, and any other value runs the logout confirmation in the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public ProfileClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                EditProfileFragment self = (EditProfileFragment) target;
                NavHostFragment.findNavController(self).navigate(R.id.action_navigation_edit_profile_to_navigation_list_images_profile, null, null);
                return;
            }
            case 1: {
                MenuFragment self = (MenuFragment) target;
                NavHostFragment.findNavController(self).navigate(R.id.action_navigation_menu_to_navigation_quran, null, null);
                return;
            }
            case 2: {
                ProfileFragment self = (ProfileFragment) target;
                ((TextView) self.findCachedView(R.id.terminer_btn)).setVisibility(8);
                ((TextView) self.findCachedView(R.id.modifier_button)).setVisibility(0);
                RecyclerView rvProfile = (RecyclerView) self.findCachedView(R.id.rv_profile);
                Context context = rvProfile.getContext();
                // Lays the grid out in two columns with vertical orientation (1), not reversed.
                rvProfile.setLayoutManager(new GridLayoutManager(context, 2, 1, false));
                View view3 = self.getView();
                Context context2 = view3 == null ? null : view3.getContext();
                List<ProfileUser> listProfiles = self.profileItems;
                if (listProfiles == null) throw new UninitializedPropertyAccessException("listProfiles");
                List<AppDeviceManagement> listIdsFirebase = self.menuItems;
                // Both lists must be set before this click; a null list raises the Kotlin
                // uninitialized-property error named after it.
                if (listIdsFirebase == null) throw new UninitializedPropertyAccessException("listIdsFirebase");
                // A fresh adapter, with false as its last argument, replaces the old one, so the
                // grid is redrawn from the current lists.
                rvProfile.setAdapter(new ProfileAdapter(context2, listProfiles, listIdsFirebase, false));
                return;
            }
            case 3: {
                ComponentActivity self = (ActualLiveActivity) target;
                self.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 4: {
                Activity self = (OfflineVideoPlayerActivity) target;
                try {
                    // Devices without a cast settings screen make startActivity throw; the error
                    // is only logged and the click does nothing.
                    self.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 5: {
                Activity self = (MainActivity) target;
                // Explicit intent to the notification screen; kind 6 of this class is the one that
                // backs out of that screen.
                Intent intent = new Intent(self, NotificationActivity.class);
                self.startActivity(intent);
                return;
            }
            case 6: {
                ComponentActivity self = (NotificationActivity) target;
                self.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 7: {
                VideoPlayerOfflineActivity self = (VideoPlayerOfflineActivity) target;
                ((RelativeLayout) self.findCachedView(R.id.subtitles_container)).setVisibility(0);
                ((RelativeLayout) self.findCachedView(R.id.main_container)).setVisibility(8);
                return;
            }
            case 8: {
                // Here the target is a list item rather than a screen, so the nav controller is
                // found from the clicked view instead.
                ProfileItem item = (ProfileItem) target;
                // The four pairs become the edit destination's arguments. For example, a profile
                // with id 7 arrives as idProfile 7, together with its name, avatar path and
                // profile type id.
                kotlin.Pair[] entries = new kotlin.Pair[4];
                String avatarPicturePath = item.profile.getAvatarPicturePath();
                entries[0] = new kotlin.Pair<>("profileImage", avatarPicturePath);
                String name = item.profile.getName();
                entries[1] = new kotlin.Pair<>("profileTitle", name);
                // getType() must return non-null here, or the chained getId() throws
                // NullPointerException.
                Integer id = item.profile.getType().getId();
                entries[2] = new kotlin.Pair<>("idProfileType", id);
                Integer id2 = item.profile.getId();
                entries[3] = new kotlin.Pair<>("idProfile", id2);
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(entries);
                Navigation.findNavController(view).navigate(R.id.action_navigation_profile_settings_to_navigation_edit_profile, bundle, null);
                return;
            }
            case 9: {
                DocumentDialogFragment self = (DocumentDialogFragment) target;
                // Every selected document triggers one dismiss and one callback, so with two
                // selected the listener runs twice. With none selected, the click does nothing and
                // the dialog stays open.
                for (DocumentPdfItem documentPdfItem : self.documents) {
                    if (documentPdfItem.isSelected()) {
                        Dialog dialog = self.getDialog();
                        dialog.dismiss();
                        self.listener.onDocumentSelected(documentPdfItem);
                    }
                }
                return;
            }
            default: {
                ProfileSettingsFragment self = (ProfileSettingsFragment) target;
                Context context3 = self.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context3);
                builder.setTitle("Déconnexion");
                builder.setMessage("Voulez-vous vraiment vous déconnecter ?");
                // A single ProfileLogoutListener, holding the fragment, answers both the Oui and
                // the Non button.
                ProfileLogoutListener profileLogoutListener = new ProfileLogoutListener(self);
                builder.setPositiveButton("Oui", profileLogoutListener);
                builder.setNegativeButton("Non", profileLogoutListener);
                AlertDialog dialog = builder.create();
                // The dialog is non-cancelable, so a back press or an outside tap cannot close it;
                // only one of the two buttons can.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
        }
    }
}
