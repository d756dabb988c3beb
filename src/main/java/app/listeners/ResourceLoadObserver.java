/*
 * Receives the collection detail for VideoPlayerResourceActivity and stores the first element of
 * the list as activity.collection. It then picks from that collection the resource whose id equals
 * resourceId. Setup follows in a fixed order: main container, speed options, subtitles, collection
 * view and finally playback of the chosen resource. A null list only shows a server error toast.
 */
package app.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.List;

import app.model2.CollectionDetailResponse;
import app.model2.Resource;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;

public final class ResourceLoadObserver implements Observer {
    public final VideoPlayerResourceActivity activity;
    public final int resourceId;

    public ResourceLoadObserver(VideoPlayerResourceActivity videoPlayerResourceActivity, int i) {
        this.activity = videoPlayerResourceActivity;
        this.resourceId = i;
    }

    @Override
    public final void onChanged(Object t) {
        List list = (List) t;
        boolean z;
        VideoPlayerResourceActivity activity2 = this.activity;
        int i = this.resourceId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
        if (list != null) {
            // A non-null but empty list throws IndexOutOfBoundsException here, and any elements
            // after the first are ignored.
            activity2.collection = (CollectionDetailResponse) list.get(0);
            Iterable<Resource> resources = ((CollectionDetailResponse) list.get(0)).getResources();
            if (resources != null) {
                // The loop never stops early, so with duplicate ids the last match wins; with no
                // match activity.resource keeps whatever value it held before.
                for (Resource resource : resources) {
                    boolean z2 = false;
                    Integer id = resource.getId();
                    if (id != null && id.intValue() == i) {
                        z2 = true;
                    }
                    if (z2) {
                        activity2.resource = resource;
                    }
                }
            }
            activity2.showMainContainer();
            activity2.setupSpeedOptions();
            Resource currentResource = activity2.resource;
            // Throws when no resource matched and none was set earlier, by which time the main
            // container and speed options are already set up.
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentResource);
            activity2.setupSubtitles(currentResource);
            CollectionDetailResponse currentCollection = activity2.collection;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentCollection);
            Resource collectionResource = activity2.resource;
            kotlin.jvm.internal.Intrinsics.checkNotNull(collectionResource);
            activity2.setupCollection(currentCollection, collectionResource);
            Resource playedResource = activity2.resource;
            kotlin.jvm.internal.Intrinsics.checkNotNull(playedResource);
            activity2.playResource(playedResource);
            z = true;
        } else {
            z = false;
        }
        // Reached only for a null list; the failures inside the non-null path throw instead of
        // toasting.
        if (!z) {
            Toast.makeText(activity2, "Problème serveur", Toast.LENGTH_SHORT).show();
        }
    }
}
