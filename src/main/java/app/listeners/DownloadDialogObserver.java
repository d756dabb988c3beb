/*
 * Turns a VimeoResponse into the downloadable qualities of a series episode and opens a
 * QualityDialogFragment so the user can pick one. When heldValuePending is set, the first value
 * delivered is dropped without touching the UI, and handling starts with the next one. For a
 * non-null response it rebuilds activity.listVideoQualityLinks from the files whose link has no
 * m3u8. Entries whose public name contains 720 get true as the last QualityItem argument. The
 * dialog is opened at most once per shared dialogShown flag, and a null response shows a server
 * error toast instead.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.dialog.QualityDialogFragment;
import app.model.QualityItem;
import app.model2.MediaFile;
import app.model2.Resource;
import app.model2.VimeoResponse;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;

public final class DownloadDialogObserver implements Observer {
    public final DetailSerieActivity activity;
    /**
     * Held in a Ref so the caller sees the change; once it is true, later responses still rebuild
     * the list but open no new dialog.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef dialogShown;
    public final String title;
    public final Resource resource;
    /** True while the first value still to come is the one held from an earlier request. */
    private boolean heldValuePending;

    public DownloadDialogObserver(DetailSerieActivity activity, kotlin.jvm.internal.Ref.BooleanRef dialogShown, String title,
                                    Resource resource, boolean heldValuePending) {
        this.activity = activity;
        this.dialogShown = dialogShown;
        this.title = title;
        this.resource = resource;
        this.heldValuePending = heldValuePending;
    }

    @Override
    public final void onChanged(Object obj) {
        // The links of another episode, or an earlier failure: this request's answer comes after it.
        if (heldValuePending) {
            // Cleared before returning so that only one value is skipped.
            heldValuePending = false;
            return;
        }
        DetailSerieActivity activity = this.activity;
        kotlin.jvm.internal.Ref.BooleanRef dialogShown = this.dialogShown;
        String title = this.title;
        Resource resource = this.resource;
        VimeoResponse vimeoResponse = (VimeoResponse) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogShown, "$isDialogShowed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "$title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "$resource");
        // Ends up true only when a non-null response was handled, and it decides whether the error
        // toast appears.
        boolean z = false;
        ((ProgressBar) activity.findCachedView(R.id.detail_progressBar)).setVisibility(View.GONE);
        if (vimeoResponse != null) {
            // A fresh list replaces the previous one on every response, so qualities from an
            // earlier episode never pile up.
            activity.listVideoQualityLinks = new ArrayList<>();
            int i = 0;
            for (MediaFile mFile : vimeoResponse.getFiles()) {
                // i counts every file, including skipped m3u8 ones, so for files [m3u8, 360p,
                // 720p] the two added items get indices 1 and 2.
                int i2 = i + 1;
                // Throws only if the counter has wrapped past Integer.MAX_VALUE.
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MediaFile mediaFile = mFile;
                // The false argument makes the match case-sensitive, so only a lowercase m3u8 in
                // the link excludes the file.
                if (!kotlin.text.StringsKt.contains(mediaFile.getLink(), "m3u8", false)) {
                    // A public name containing 720 gives the item true; every other name gives
                    // false, taken from z, which is still false at this point.
                    if (kotlin.text.StringsKt.contains(mediaFile.getPublic_name(), "720", false)) {
                        List<QualityItem> listVideoQualityLinks = activity.listVideoQualityLinks;
                        if (listVideoQualityLinks != null) {
                            Integer valueOf = Integer.valueOf(i);
                            String public_name = mediaFile.getPublic_name();
                            String link = mediaFile.getLink();
                            Integer height = mediaFile.getHeight();
                            listVideoQualityLinks.add(new QualityItem(valueOf, public_name, link, height, true));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                            throw null;
                        }
                    } else {
                        List<QualityItem> listVideoQualityLinks2 = activity.listVideoQualityLinks;
                        if (listVideoQualityLinks2 != null) {
                            Integer valueOf2 = Integer.valueOf(i);
                            String public_name2 = mediaFile.getPublic_name();
                            String link2 = mediaFile.getLink();
                            Integer height2 = mediaFile.getHeight();
                            listVideoQualityLinks2.add(new QualityItem(valueOf2, public_name2, link2, height2, z));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                            throw null;
                        }
                    }
                }
                i = i2;
            }
            // The flag is checked and set here, so a second response that reaches this observer or
            // another one sharing the ref opens no second dialog.
            if (!dialogShown.element) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                List<QualityItem> listVideoQualityLinks3 = activity.listVideoQualityLinks;
                if (listVideoQualityLinks3 != null) {
                    // The dialog receives the same list object the activity holds, and it is added
                    // under the tag MovieDownloadDialog.
                    new QualityDialogFragment(title, resource, listVideoQualityLinks3, activity).show(supportFragmentManager, "MovieDownloadDialog");
                    dialogShown.element = true;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                    throw null;
                }
            }
            // Set even when the dialog was already shown, so a non-null response never leads to
            // the toast.
            z = true;
        }
        if (!z) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
        }
    }
}
