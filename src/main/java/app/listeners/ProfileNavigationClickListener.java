/*
 * Provides two shared instances of a profile settings click listener. Code 0 does nothing. Any
 * other code navigates from the profile settings destination to the add-profile destination. The
 * NavController is found from the clicked view, so that view must sit inside a navigation host or
 * the lookup throws.
 */
package app.listeners;

import android.view.View;

import app.adapters.ProfileSettingsAdapter;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileNavigationClickListener implements View.OnClickListener {

    public static final ProfileNavigationClickListener noOpInstance = new ProfileNavigationClickListener(0);

    public static final ProfileNavigationClickListener addProfileInstance = new ProfileNavigationClickListener(1);

    public final int action;

    public ProfileNavigationClickListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = MainActivity.INITIAL_INDEX;
                return;
            default:
                int i2 = ProfileSettingsAdapter.ProfileViewHolder.viewType;
                // The clicked view must not be null here, because it is the starting point for
                // finding the NavController.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                androidx.navigation.Navigation.findNavController(view).navigate(R.id.action_navigation_profile_settings_to_navigation_add_profile, null, null);
                return;
        }
    }
}
