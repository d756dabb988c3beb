/*
 * Enters profile edit mode on the profile-settings screen. The modify button is hidden, the finish
 * button is shown, and the profile grid is rebuilt with a two-column adapter whose edit argument
 * is true. It mirrors the finish listener step for step except for those visibilities and that
 * argument, so a change to the adapter's constructor touches both.
 */
package app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProfileSettingsAdapter;

import java.util.List;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;
    public final List listProfiles;
    public final List listIdsFirebase;
    public final boolean adapterFlag;

    public ProfileEditClickListener(ProfileSettingsFragment profileSettingsFragment, List list, List list2, boolean z) {
        this.fragment = profileSettingsFragment;
        this.listProfiles = list;
        this.listIdsFirebase = list2;
        this.adapterFlag = z;
    }

    @Override
    public final void onClick(View view) {
        ProfileSettingsFragment profileSettingsFragment = this.fragment;
        List list = this.listProfiles;
        List list2 = this.listIdsFirebase;
        boolean z = this.adapterFlag;
        int i = ProfileSettingsFragment.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileSettingsFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$listProfiles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "$listIdsFirebase");
        ((TextView) profileSettingsFragment.findCachedViewById(R.id.modifier_button)).setVisibility(8);
        ((TextView) profileSettingsFragment.findCachedViewById(R.id.terminer_btn)).setVisibility(0);
        RecyclerView recyclerView = (RecyclerView) profileSettingsFragment.findCachedViewById(R.id.rv_profile_settings);
        // GridLayoutManager takes the context, 2 columns, vertical orientation 1, and no reversal.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2, 1, false));
        // Setting a new adapter binds its items again, so the captured lists are read at click
        // time. The context is null if the fragment has no view.
        recyclerView.setAdapter(new ProfileSettingsAdapter(profileSettingsFragment.getView() == null ? null : profileSettingsFragment.getView().getContext(), list, list2, true, z));
    }
}
