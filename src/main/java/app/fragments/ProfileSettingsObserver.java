/*
 * Handles two kinds of server response for the profile-settings screen, chosen by the type given
 * at construction. Type 0 treats the value as a notification-enable response and only checks it:
 * it hides the progress bar and shows a server-error toast unless the content equals the success
 * text. Any other type treats the value as legal information. It fills the rgpd, cookies and
 * privacy text views, hooks a click listener to each, and shows or hides each one by its
 * visibility field.
 */
package app.fragments;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.listeners.ClickActionListener;
import app.listeners.ClickDispatcher;
import app.listeners.SwitchClickListener;
import app.model2.EnableNotificationsResponse;
import app.model2.LegalInfosResponse;

import kotlin.Unit;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;

public final class ProfileSettingsObserver implements Observer {
    /**
     * The casts in onChanged follow this value, so an observer built with the wrong type for its
     * source fails with ClassCastException on the first non-null value.
     */
    public final int type;
    public final ProfileSettingsFragment fragment;

    public ProfileSettingsObserver(ProfileSettingsFragment profileSettingsFragment, int i) {
        this.type = i;
        this.fragment = profileSettingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Unit unit;
        String str = "Problème serveur";
        switch (this.type) {
            case 0:
                ProfileSettingsFragment profileSettingsFragment = this.fragment;
                EnableNotificationsResponse enableNotificationsResponse = (EnableNotificationsResponse) obj;
                int i = ProfileSettingsFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileSettingsFragment, "this$0");
                ((ProgressBar) profileSettingsFragment.findCachedViewById(R.id.auth_progressBar)).setVisibility(8);
                // Only a response whose content is the success text counts as success. Anything else shows the toast.
                if (enableNotificationsResponse != null) {
                    unit = kotlin.jvm.internal.Intrinsics.areEqual(enableNotificationsResponse.getContent(), "enregistrement effectué") ? Unit.INSTANCE : null;
                } else {
                    unit = null;
                }
                if (unit == null) {
                    Toast.makeText(profileSettingsFragment.getContext(), "Problème serveur", 0).show();
                    break;
                }
                break;
            // Any type other than 0 lands here, not only 1.
            default:
                Unit unit2;
                ProfileSettingsFragment profileSettingsFragment2 = this.fragment;
                LegalInfosResponse legalInfosResponse = (LegalInfosResponse) obj;
                int i2 = ProfileSettingsFragment.DEFAULT_FLAG;
                // The progress bar is hidden and the main container shown before the response is
                // checked, so the screen opens even when the request failed.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileSettingsFragment2, "this$0");
                ((ProgressBar) profileSettingsFragment2.findCachedViewById(R.id.auth_progressBar)).setVisibility(8);
                ((RelativeLayout) profileSettingsFragment2.findCachedViewById(R.id.main_container)).setVisibility(0);
                if (legalInfosResponse != null) {
                    // A response with status false leaves the texts and listeners untouched yet
                    // still sets unit2, so only a null response shows the toast.
                    if (legalInfosResponse.getStatus()) {
                        ((TextView) profileSettingsFragment2.findCachedViewById(R.id.rgbd)).setText(legalInfosResponse.getData().getUserLegalInfos().getRgpd().getTexte());
                        ((TextView) profileSettingsFragment2.findCachedViewById(R.id.cookies)).setText(legalInfosResponse.getData().getUserLegalInfos().getCookies().getTexte());
                        ((TextView) profileSettingsFragment2.findCachedViewById(R.id.privacy)).setText(legalInfosResponse.getData().getUserLegalInfos().getPrivacy().getTexte());
                        ((TextView) profileSettingsFragment2.findCachedViewById(R.id.rgbd)).setOnClickListener(new ClickDispatcher(profileSettingsFragment2, legalInfosResponse, 14));
                        ((TextView) profileSettingsFragment2.findCachedViewById(R.id.cookies)).setOnClickListener(new SwitchClickListener(profileSettingsFragment2, legalInfosResponse, 11));
                        ((TextView) profileSettingsFragment2.findCachedViewById(R.id.privacy)).setOnClickListener(new ClickActionListener(profileSettingsFragment2, legalInfosResponse, 11));
                        // Each view is shown only when its isVisible value equals "yes" exactly.
                        // "Yes", null or any other value hides it.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(legalInfosResponse.getData().getUserLegalInfos().getRgpd().isVisible(), "yes")) {
                            ((TextView) profileSettingsFragment2.findCachedViewById(R.id.rgbd)).setVisibility(0);
                        } else {
                            ((TextView) profileSettingsFragment2.findCachedViewById(R.id.rgbd)).setVisibility(8);
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(legalInfosResponse.getData().getUserLegalInfos().getCookies().isVisible(), "yes")) {
                            ((TextView) profileSettingsFragment2.findCachedViewById(R.id.cookies)).setVisibility(0);
                        } else {
                            ((TextView) profileSettingsFragment2.findCachedViewById(R.id.cookies)).setVisibility(8);
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(legalInfosResponse.getData().getUserLegalInfos().getPrivacy().isVisible(), "yes")) {
                            ((TextView) profileSettingsFragment2.findCachedViewById(R.id.privacy)).setVisibility(0);
                        } else {
                            ((TextView) profileSettingsFragment2.findCachedViewById(R.id.privacy)).setVisibility(8);
                        }
                    }
                    unit2 = Unit.INSTANCE;
                } else {
                    unit2 = null;
                }
                if (unit2 == null) {
                    Toast.makeText(profileSettingsFragment2.getContext(), str, 0).show();
                    break;
                }
                break;
        }
    }
}
