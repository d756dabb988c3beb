/*
 * Handles clicks on the authentication screen, with the kind fixed at construction choosing one of
 * two actions on the held fragment. Kind 0 asks the system to show a fixed web address through an
 * ACTION_VIEW intent, and every other kind navigates from the authentication destination to the
 * downloads destination.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment;

public final class AuthClickListener implements View.OnClickListener {
    public final int kind;
    public final AuthentificationFragment fragment;

    public AuthClickListener(AuthentificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment self = fragment;
                try {
                    Activity activity = self.getActivity();
                    // A fragment detached from its activity returns null here, so the click is
                    // dropped and nothing starts.
                    if (activity == null) return;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://streaming.example/"));
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                AuthentificationFragment self = fragment;
                NavHostFragment.findNavController(self).navigate(R.id.action_navigation_auth_to_navigation_downloads, null, null);
                return;
            }
        }
    }
}
