/*
 * Receives LiveData values for the series detail screen and handles them one of two ways, chosen
 * by the type fixed at construction. Type 0 treats the value as a list of ListResourceEntity and
 * rebuilds activity.selectedIds from the entries whose user and profile match the ids saved in the
 * "sharedPreferences" store. Any other type treats the value as a FavorisLikeDislikeResponse and
 * updates the like icon, the like text colour and activity.isLiked. Both paths write straight into
 * fields of the DetailSerieActivity they were given.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import entity.ListResourceEntity;
import app.model2.FavorisLikeDislikeResponse;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;

public final class DetailSerieObserver implements Observer {
    public final DetailSerieActivity activity;
    /**
     * Selects the branch in onChanged: 0 for the resource list, any other value for the like
     * response.
     */
    public final int type;
    public DetailSerieObserver(DetailSerieActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object t) {
        switch (type) {
            case 0: {
                DetailSerieActivity activity = this.activity;
                List<ListResourceEntity> list = (List)t;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    // A null list leaves selectedIds as it was, while a non-null list always
                    // replaces it, so an empty list clears the selection.
                    activity.selectedIds = new ArrayList();
                    try {
                        for (ListResourceEntity resourceEntity : list) {
                            // Both stored ints default to 0 and are compared as strings, so a
                            // stored user_id of 42 matches a userId of "42"; the preferences are
                            // read again for every entry.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(resourceEntity.userId, String.valueOf(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0))) && kotlin.jvm.internal.Intrinsics.areEqual(resourceEntity.profileId, String.valueOf(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0)))) {
                                Integer id = resourceEntity.id;
                                // A matching entry with a null id throws here, and the catch below
                                // then ends the loop, keeping the ids added before it.
                                kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                                activity.selectedIds.add(id);
                            }
                        }
                    } catch (Exception exception) {
                        // a failing entry stops collecting the ids
                    }
                }
                break;
            }
            // Any type other than 0 lands here, so the value must be a FavorisLikeDislikeResponse
            // or null.
            default: {
                DetailSerieActivity activity = this.activity;
                FavorisLikeDislikeResponse favorisLikeDislikeResponse = (FavorisLikeDislikeResponse)t;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ProgressBar)activity.findCachedView(R.id.detail_progressBar)).setVisibility(View.GONE);
                if (favorisLikeDislikeResponse != null) {
                    // A result of "delete" turns the icon and text white and clears isLiked, and
                    // "add" turns them green and sets isLiked; any other result string changes
                    // nothing.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "delete")) {
                        ((ImageView)activity.findCachedView(R.id.iv_like)).setImageResource(R.drawable.good_white);
                        ((TextView)activity.findCachedView(R.id.tv_like)).setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                        activity.isLiked = false;
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "add")) {
                        ((ImageView)activity.findCachedView(R.id.iv_like)).setImageResource(R.drawable.good_green);
                        ((TextView)activity.findCachedView(R.id.tv_like)).setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.green));
                        activity.isLiked = true;
                    }
                } else {
                    // A null response means the request failed, and the only feedback is this
                    // toast.
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
