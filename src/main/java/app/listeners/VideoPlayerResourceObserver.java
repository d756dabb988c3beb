/*
 * Prepares playback in VideoPlayerActivity once the VimeoResponse for a resource arrives. It hides
 * the progress bar, shows the player container and rebuilds activity.listVideoQualityLinks from
 * the files whose link has no m3u8. It sets a listener on the subtitle close button and, when the
 * resource has subtitles, fills activity.subTitlesList and a new QualityAdapter2 for the
 * rv_subtitles list. It then passes the quality list, subtitle path, saved time code and resource
 * id to onQualityClick and binds activity.player to the YouTubeOverlay. A null response, or one
 * with no usable file, ends with a server error toast.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import app.adapters.QualityAdapter2;
import app.model.QualityItem;
import app.model2.MediaFile;
import app.model2.Resource;
import app.model2.SubtitleResource;
import app.model2.SubtitlesItem;
import app.model2.VimeoResponse;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoPlayerResourceObserver implements Observer {
    public final VideoPlayerActivity activity;
    /**
     * Supplies the subtitles, the viewed time code and the id; the response itself supplies only
     * the video files.
     */
    public final Resource resource;

    public VideoPlayerResourceObserver(VideoPlayerActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public final void onChanged(Object t) {
        final VideoPlayerActivity activity = this.activity;
        Resource resource = this.resource;
        VimeoResponse vimeoResponse = (VimeoResponse) t;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "$resource");
        ((ProgressBar) activity.findCachedView(R.id.player_progressBar)).setVisibility(View.GONE);
        ((RelativeLayout) activity.findCachedView(R.id.player_container)).setVisibility(View.VISIBLE);
        if (vimeoResponse != null) {
            // Replaced on every response, so qualities from a previous resource never remain in
            // the list.
            activity.listVideoQualityLinks = new ArrayList<>();
            int i = 0;
            Iterator<MediaFile> it = vimeoResponse.getFiles().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // i counts every file, skipped ones included, so for files [m3u8, 540p, 720p] the
                // added items carry indices 1 and 2.
                int i2 = i + 1;
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MediaFile mFile = (MediaFile) next;
                // The match is case-sensitive because of the false argument, so only a lowercase
                // m3u8 in the link excludes a file.
                if (!kotlin.text.StringsKt.contains(mFile.getLink(), "m3u8", false)) {
                    // A public name containing 720 gives the item true as its last argument; every
                    // other kept file gives false.
                    if (kotlin.text.StringsKt.contains(mFile.getPublic_name(), "720", false)) {
                        List<QualityItem> listVideoQualityLinks = activity.listVideoQualityLinks;
                        if (listVideoQualityLinks != null) {
                            Integer valueOf = Integer.valueOf(i);
                            String public_name = mFile.getPublic_name();
                            String link = mFile.getLink();
                            Integer height = mFile.getHeight();
                            listVideoQualityLinks.add(new QualityItem(valueOf, public_name, link, height, true));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                            throw null;
                        }
                    } else {
                        List<QualityItem> listVideoQualityLinks2 = activity.listVideoQualityLinks;
                        if (listVideoQualityLinks2 != null) {
                            Integer valueOf2 = Integer.valueOf(i);
                            String public_name2 = mFile.getPublic_name();
                            String link2 = mFile.getLink();
                            Integer height2 = mFile.getHeight();
                            listVideoQualityLinks2.add(new QualityItem(valueOf2, public_name2, link2, height2, false));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                            throw null;
                        }
                    }
                }
                i = i2;
            }
            ((ImageView) activity.findCachedView(R.id.exo_close_subtitles)).setOnClickListener(new VideoPlayerControlsClickListener(activity, 4));
            // With no subtitles the container is hidden, and subTitlesList and subtitlesAdapter
            // keep their previous values.
            if (!resource.getResourceSubtitles().isEmpty()) {
                ((LinearLayout) activity.findCachedView(R.id.change_subtitle_container)).setVisibility(View.VISIBLE);
                activity.subTitlesList = new ArrayList<>();
                List<SubtitlesItem> listSubtitles = activity.subTitlesList;
                if (listSubtitles != null) {
                    // The first item is Aucun, with id 100, an empty path and true, followed by
                    // one item per SubtitleResource with false, so two subtitles give three items.
                    listSubtitles.add(new SubtitlesItem(100, "Aucun", "", true));
                    for (SubtitleResource subtitleResource : resource.getResourceSubtitles()) {
                        List<SubtitlesItem> listSubtitles2 = activity.subTitlesList;
                        if (listSubtitles2 != null) {
                            listSubtitles2.add(new SubtitlesItem(subtitleResource.getId(), subtitleResource.getLanguageName(), subtitleResource.getCompletePath(), false));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                            throw null;
                        }
                    }
                    List<SubtitlesItem> listSubtitles3 = activity.subTitlesList;
                    if (listSubtitles3 != null) {
                        // A new adapter replaces any earlier one on each response, built from the
                        // list that was just filled.
                        activity.subtitlesAdapter = new QualityAdapter2(activity, listSubtitles3, activity);
                        RecyclerView rv_subtitles = (RecyclerView) activity.findCachedView(R.id.rv_subtitles);
                        Context context = rv_subtitles.getContext();
                        rv_subtitles.setLayoutManager(new LinearLayoutManager(context));
                        QualityAdapter2 qualityAdapter = activity.subtitlesAdapter;
                        if (qualityAdapter != null) {
                            // Tapping the subtitle container runs PlayerControlsClickListener
                            // action 4, which shows subtitles_container and hides main_container.
                            rv_subtitles.setAdapter(qualityAdapter);
                            ((LinearLayout) activity.findCachedView(R.id.change_subtitle_container)).setOnClickListener(new PlayerControlsClickListener(activity, 4));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("subtitlesAdapter");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                    throw null;
                }
            } else {
                ((LinearLayout) activity.findCachedView(R.id.change_subtitle_container)).setVisibility(View.GONE);
            }
            List<QualityItem> listVideoQualityLinks3 = activity.listVideoQualityLinks;
            if (listVideoQualityLinks3 != null) {
                // The subtitle UI is already set up by this point, so an empty or all-m3u8 file
                // list still leaves it prepared but stops before any playback starts.
                if (listVideoQualityLinks3.isEmpty()) {
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                // subtitlePath is read from the activity as it stands, and nothing in this method
                // sets it.
                String str = activity.subtitlePath;
                long timeCodeFromViewed = resource.getTimeCodeFromViewed();
                Integer id = resource.getId();
                // A null resource id throws here, before onQualityClick is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                activity.onQualityClick(listVideoQualityLinks3, str, timeCodeFromViewed, id);
                // activity.player is read after onQualityClick, so the overlay receives
                // whatever player that call leaves in place.
                YouTubeOverlay overlay = (YouTubeOverlay) activity.findCachedView(R.id.youtube_overlay);
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity.player);
                overlay.player(activity.player);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                throw null;
            }
        } else {
            // Only the null response ends here; the empty quality list has its own toast above.
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
        }
    }
}
