/*
 * Kind 0 navigates from the ayah destination to the speaker destination and any other kind does
 * nothing; the two shared instances cover both cases, so callers need not create their own.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.Navigation;

import calraro.movies.streaming.R;

public final class AyahNavListener implements View.OnClickListener {
    public static final AyahNavListener ayahNavInstance = new AyahNavListener(0);
    public static final AyahNavListener mainInstance = new AyahNavListener(1);
    public final int kind;

    public AyahNavListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Navigation.findNavController searches upward from the clicked view, so the view
                // must sit inside a navigation host.
                Navigation.findNavController(view).navigate(R.id.action_navigation_ayah_to_navigation_speaker, null, null);
                return;
            }
            default: {
                // The main screen instance performs no action
                return;
            }
        }
    }
}
