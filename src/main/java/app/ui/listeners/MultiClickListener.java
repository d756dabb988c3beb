/*
 * Dispatches clicks for many screens. The constructor stores a target object and a kind, and
 * onClick casts the target to the class that kind expects before acting on it. The actions include
 * navigation, toggling password visibility, rebuilding the ayah list with audio off, backing out
 * of or closing screens, opening cast settings, launching the series detail screen and confirming
 * a logout. Because the target is only cast at click time, a target of the wrong type for its kind
 * fails with ClassCastException on the click, not at construction.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.adapters.AyahAdapter;
import app.dialog.QualityDialogFragment;
import app.listeners.LivePlayerActivity2;
import app.listeners.VideoPlayerActivity2;
import app.model.ListItemTranslate;

import java.util.List;

import kotlin.UninitializedPropertyAccessException;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment;
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment;
import calraro.movies.streaming.ui.authentification.fragment.MenuFragment;
import calraro.movies.streaming.ui.authentification.fragment.SpeakerFragment;
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.ProfileActivity;
import calraro.movies.streaming.ui.main.fragment.FilmsFragment;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;

// Shared click listener; kind selects the action performed on target.
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance. Values 0 to 3 and 5 to 11 have their own branch, and every other
     * value, 4 included, reaches the default branch.
     */
    public final int kind;
    /**
     * Held as Object so one listener class can serve fragments, activities and dialogs; its
     * runtime type must match the cast in the chosen branch.
     */
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AddProfileFragment self = (AddProfileFragment) target;
                NavHostFragment.findNavController(self).navigate(R.id.action_navigation_add_profile_to_navigation_list_images_profile, null, null);
                return;
            }
            case 1: {
                AuthentificationFragment self = (AuthentificationFragment) target;
                // Toggles the password field between hidden and visible text
                if (self.isRedirecting) {
                    ((TextView) self.findCachedView(R.id.show_password)).setText("AFFICHER");
                    ((TextInputEditText) self.findCachedView(R.id.et_pass)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((TextInputEditText) self.findCachedView(R.id.et_pass)).setTransformationMethod(PasswordTransformationMethod.getInstance());
                    self.isRedirecting = false;
                    return;
                }
                ((TextView) self.findCachedView(R.id.show_password)).setText("MASQUER");
                ((TextInputEditText) self.findCachedView(R.id.et_pass)).setInputType(InputType.TYPE_CLASS_TEXT);
                ((TextInputEditText) self.findCachedView(R.id.et_pass)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Each click flips the flag, so successive clicks alternate between hidden and
                // visible.
                self.isRedirecting = true;
                return;
            }
            case 2: {
                AyahFragment self = (AyahFragment) target;
                ((ImageView) self.findViewCached(R.id.switch_on)).setVisibility(8);
                ((ImageView) self.findViewCached(R.id.switch_off)).setVisibility(0);
                // The flag is cleared before the adapter is built, so the new AyahAdapter receives
                // false as its audio setting.
                self.isAudioOn = false;
                RecyclerView rvAyah = (RecyclerView) self.findViewCached(R.id.rv_ayah);
                Context context = rvAyah.getContext();
                rvAyah.setLayoutManager(new LinearLayoutManager(context));
                View view2 = self.getView();
                // The context is null when the fragment has no view yet, and it is passed to the
                // adapter unchanged.
                Context context2 = view2 == null ? null : view2.getContext();
                List<ListItemTranslate> listAllAyah = self.ayahs;
                // A null ayah list means it was never set; throwing the Kotlin
                // uninitialized-property error matches a lateinit read.
                if (listAllAyah == null) throw new UninitializedPropertyAccessException("listAllAyah");
                rvAyah.setAdapter(new AyahAdapter(context2, listAllAyah, self.currentAyah, self.isAudioOn));
                // Installing a new adapter resets the scroll, so the list returns to the current
                // ayah index. For example, a currentAyah of 12 brings item 12 back into view.
                rvAyah.scrollToPosition(self.currentAyah);
                return;
            }
            case 3: {
                MenuFragment self = (MenuFragment) target;
                NavHostFragment.findNavController(self).navigate(R.id.action_navigation_menu_to_navigation_profile, null, null);
                return;
            }
            case 5: {
                Fragment self = (SpeakerFragment) target;
                ComponentActivity activity = self.getActivity();
                // With no attached activity there is nothing to go back from, so the click is
                // ignored.
                if (activity == null) return;
                activity.onBackPressed();
                return;
            }
            case 6: {
                AudioPlayerActivity self = (AudioPlayerActivity) target;
                self.playNextResource();
                return;
            }
            case 7: {
                Activity self = (LivePlayerActivity2) target;
                self.finish();
                return;
            }
            case 8: {
                Activity self = (VideoPlayerActivity2) target;
                try {
                    // Opens the system cast settings screen. Where that screen does not exist,
                    // startActivity throws, and the error is logged and swallowed.
                    self.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 9: {
                ComponentActivity self = (ProfileActivity) target;
                // Going through the dispatcher lets any registered back callbacks run before the
                // activity's default back handling.
                self.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 10: {
                androidx.fragment.app.DialogFragment self = (QualityDialogFragment) target;
                Dialog dialog = self.getDialog();
                dialog.dismiss();
                return;
            }
            case 11: {
                Fragment self = (FilmsFragment) target;
                Context context = self.getContext();
                Intent intent = new Intent(context, DetailSerieActivity.class);
                // The extra value "movie" tells the detail screen that it was opened from the
                // films list.
                intent.putExtra("isFrom", "movie");
                self.startActivity(intent);
                return;
            }
            default: {
                Fragment self = (ProfileSettingsFragment) target;
                Context context3 = self.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context3);
                builder.setTitle("Déconnexion");
                builder.setMessage("Voulez-vous vraiment vous déconnecter de tous les appareils ?");
                // The same listener, built with kind 2, is registered for both the Oui and the Non
                // button.
                ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(self, 2);
                builder.setPositiveButton("Oui", confirmDialogListener);
                builder.setNegativeButton("Non", confirmDialogListener);
                AlertDialog dialog = builder.create();
                // Clearing both flags stops a back press or an outside tap from closing the
                // dialog, so the user must answer one of the two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
        }
    }
}
