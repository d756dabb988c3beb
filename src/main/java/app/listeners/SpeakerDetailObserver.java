/*
 * Fills the speaker detail screen when its response arrives. It first reveals the main container.
 * It then finds the speaker whose id matches speakerId in the first speaker list and shows that
 * speaker's name, HTML-stripped description and picture. Finally it lays out the collection grid
 * with the favorite, like and unlike collection ids. A null response shows only the server-error
 * toast.
 */
package app.listeners;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

import app.adapters.CollectionListAdapter;
import app.model2.CollectionSpeakerResponse;
import app.model2.SpeakerList;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.SpeakerDetailActivity;

public final class SpeakerDetailObserver implements Observer {
    public final SpeakerDetailActivity activity;
    /**
     * Matched against each SpeakerList entry's id; if nothing matches, the header views are left
     * untouched.
     */
    public final int speakerId;

    public SpeakerDetailObserver(SpeakerDetailActivity activity, int id) {
        this.activity = activity;
        this.speakerId = id;
    }

    @Override
    public final void onChanged(Object response) {
        // Assigned only when the response is non-null, so it doubles as the flag for the error
        // toast below.
        View view = null;

        ((ProgressBar) activity.findCachedView(R.id.detail_progressBar)).setVisibility(View.GONE);
        ((LinearLayout) activity.findCachedView(R.id.main_container)).setVisibility(View.VISIBLE);

        if (response != null) {

            CollectionSpeakerResponse speakerResponse = (CollectionSpeakerResponse) response;

            // Only the first inner speaker list is scanned, and an empty outer list makes get(0)
            // throw. Every matching entry is applied, so with duplicate ids the last one wins.
            for (SpeakerList speaker : speakerResponse.getCollectionsInfos().getSpeakerList().get(0)) {
                if (speakerId == speaker.getId()){
                    ((TextView) activity.findCachedView(R.id.speaker_name)).setText(speaker.getName());
                    ((TextView) activity.findCachedView(R.id.speaker_description)).setText(Html.fromHtml(speaker.getDescription(), 0).toString());
                    // The image URL is the stored image_path_4 prefix followed by the speaker
                    // picture. stringPlus turns a null on either side into the text "null".
                    com.bumptech.glide.Glide.with(activity).load(kotlin.jvm.internal.Intrinsics.stringPlus(activity.getSharedPreferences("sharedPreferences", 0).getString("image_path_4", ""), speaker.getPicture())).centerCrop().into((CircularImageView) activity.findCachedView(R.id.image_speaker));
                }
            }

            view = activity.findCachedView(R.id.rv_collection);
            RecyclerView rvCollection = (RecyclerView) view;
            // Each id list is copied from the first element of its nested list into a new
            // ArrayList before being handed to the adapter.
            ArrayList<Integer> favorites_ = new ArrayList<>();
            ArrayList<Integer> like_ = new ArrayList<>();
            ArrayList<Integer> unlike_ = new ArrayList<>();
            favorites_.addAll(speakerResponse.getCollectionsInfos().getCollectionId_favorites().get(0));
            like_.addAll(speakerResponse.getCollectionsInfos().getCollectionId_ratingLike().get(0));
            unlike_.addAll(speakerResponse.getCollectionsInfos().getCollectionId_ratingUnLike().get(0));

            // The column count comes from the activity's gridColumns field.
            rvCollection.setLayoutManager(new GridLayoutManager(rvCollection.getContext(),
                    activity.gridColumns, // The number of Columns in the grid
                    RecyclerView.VERTICAL,
                    false));


            // The adapter receives the first slider list of collectionsList together with the
            // three id lists.
            rvCollection.setAdapter(new CollectionListAdapter(
                    rvCollection.getContext(),
                    speakerResponse.getCollectionsList().getSlider().get(0),
                    favorites_,
                    like_,
                    unlike_)
                );
        }
        if (view == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
        }
    }
}
