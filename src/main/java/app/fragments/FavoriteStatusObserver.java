/*
 * Serves the home fragment twice: as its swipe-to-refresh listener and as the observer of the
 * favorite add-or-remove response. Both paths end in loadHomePage with the profile id read from
 * the "sharedPreferences" store under "user_id_account" and turned into a string, so a missing id
 * gives "0". On a response, the favorite icon and label colour are set from its result before the
 * reload. A null response shows a server-error toast and skips the reload.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model2.FavorisLikeDislikeResponse;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

import kotlin.Unit;

public final class FavoriteStatusObserver implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final DynamicHomeFragment fragment;

    public FavoriteStatusObserver(DynamicHomeFragment dynamicHomeFragment) {
        this.fragment = dynamicHomeFragment;
    }

    /** Pulling the home page down reloads it for the stored profile. */
    @Override
    public void onRefresh() {
        fragment.loadHomePage(String.valueOf(fragment.requireContext().getSharedPreferences("sharedPreferences", 0).getInt("user_id_account", 0)));
    }

    /**
     * Result "delete" restores the white add icon and white label, and "add" shows the green check
     * and green label. Any other result leaves both as they are but still reloads the page.
     */
    @Override
    public void onChanged(Object obj) {
        DynamicHomeFragment dynamicHomeFragment = this.fragment;
        FavorisLikeDislikeResponse favorisLikeDislikeResponse = (FavorisLikeDislikeResponse) obj;
        int i = DynamicHomeFragment.DEFAULT_FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dynamicHomeFragment, "this$0");
        // unit stays null only when the response is null, which is the one case that reaches the
        // toast below.
        Unit unit = null;
        if (favorisLikeDislikeResponse != null) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "delete")) {
                ((ImageView) dynamicHomeFragment.findCachedView(R.id.iv_favoris)).setImageResource(R.drawable.add_white);
                ((TextView) dynamicHomeFragment.findCachedView(R.id.tv_favoris)).setTextColor(androidx.core.content.ContextCompat.getColor(dynamicHomeFragment.requireContext(), R.color.white));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "add")) {
                ((ImageView) dynamicHomeFragment.findCachedView(R.id.iv_favoris)).setImageResource(R.drawable.check_green);
                ((TextView) dynamicHomeFragment.findCachedView(R.id.tv_favoris)).setTextColor(androidx.core.content.ContextCompat.getColor(dynamicHomeFragment.requireContext(), R.color.green));
            }
            SharedPreferences preferences = dynamicHomeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
            // The editor is only checked for null and nothing is written, so the id read next is
            // the one already stored.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences.edit(), "sharedPreference.edit()");
            dynamicHomeFragment.loadHomePage(String.valueOf(preferences.getInt("user_id_account", 0)));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Toast.makeText(dynamicHomeFragment.getActivity(), "Problème serveur", 0).show();
        }
    }
}
