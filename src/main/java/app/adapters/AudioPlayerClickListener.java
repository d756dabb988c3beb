/*
 * Opens the audio player screen for a recently seen resource when an episode row is tapped. The
 * constructor captures the row's holder, the item and its collection. onClick reads them back,
 * builds an Intent from the holder's view context, and starts the activity with the resource and
 * the collection as extras.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity;
import app.model.LastSeenResource;
import app.model2.CollectionsListModel;

public final class AudioPlayerClickListener implements View.OnClickListener {
    public final HomeEpisodesAdapter.EpisodeViewHolder holder;
    public final LastSeenResource item;
    public final CollectionsListModel collection;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        LastSeenResource item = this.item;
        CollectionsListModel collection = this.collection;
        // Each captured value is checked here. A null passed to the constructor only surfaces as
        // an exception at click time, not when the listener is built.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Intent intent = new Intent(holder.itemView.getContext(), AudioPlayerRessourceActivity.class);
        // The receiving activity has to read these exact keys.
        intent.putExtra("ressource", item.getResourcesItem());
        intent.putExtra("collectionListModel", collection);
        holder.itemView.getContext().startActivity(intent);
    }

    public AudioPlayerClickListener(HomeEpisodesAdapter.EpisodeViewHolder episodeViewHolder, LastSeenResource lastSeenResource, CollectionsListModel collectionsListModel) {
        this.holder = episodeViewHolder;
        this.item = lastSeenResource;
        this.collection = collectionsListModel;
    }
}
