/*
 * Forwards a tap on an episode's download control to a callback. It passes the resource's title
 * and media, the resource itself, and the row position captured when the listener was made.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.DownloadEpisodeClickListener;
import app.model.DetailCollectionResource;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadEpisodeClickListener listener;
    public final DetailCollectionResource item;
    public final int position;

    @Override
    public final void onClick(View view) {
        DownloadEpisodeClickListener onDownloadEpisodeClickListener = this.listener;
        DetailCollectionResource item = this.item;
        int position = this.position;
        Intrinsics.checkNotNullParameter(onDownloadEpisodeClickListener, "$onDownloadEpisodeClickListener");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Title and media must both be non-null. Either one being null throws before the callback
        // is reached, so the callback never receives a null string.
        String title = item.getResourcesItem().getTitle();
        Intrinsics.checkNotNull(title);
        String media = item.getResourcesItem().getMedia();
        Intrinsics.checkNotNull(media);
        // position is the value fixed at construction; it is not looked up again at click time.
        onDownloadEpisodeClickListener.onDownloadOrPlay(title, media, item.getResourcesItem(), position);
    }

    public DownloadClickListener(DownloadEpisodeClickListener downloadEpisodeClickListener, DetailCollectionResource detailCollectionResource, int position) {
        this.listener = downloadEpisodeClickListener;
        this.item = detailCollectionResource;
        this.position = position;
    }
}
