/*
 * Turns the video-file list of a response into quality choices and opens a quality dialog for one
 * title and resource on the home fragment. Each non-null value rebuilds the fragment's
 * listVideoQualityLinks from scratch. If the shared isDialogShowed flag is still false, it then
 * shows the dialog with that list and sets the flag, so one flag lets at most one dialog open.
 * When constructed with heldValuePending true, the first value is dropped without touching the UI.
 * A null value hides the progress bar and shows a server-error toast.
 */
package app.fragments;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.dialog.QualityDialogFragment;
import app.model.QualityItem;
import app.model2.MediaFile;
import app.model2.Resource;
import app.model2.VimeoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

public final class MovieLinksObserver implements Observer {
    public final DynamicHomeFragment fragment;
    public final Ref.BooleanRef isDialogShowed;
    public final String title;
    public final Resource resource;
    /** True while the first value still to come is the one held from an earlier request. */
    private boolean heldValuePending;

    /**
     * Passing heldValuePending as true makes the first onChanged call return at once, and false
     * lets the first value through.
     */
    public MovieLinksObserver(DynamicHomeFragment dynamicHomeFragment, Ref.BooleanRef booleanFlag, String str, Resource resource, boolean heldValuePending) {
        this.fragment = dynamicHomeFragment;
        this.isDialogShowed = booleanFlag;
        this.title = str;
        this.resource = resource;
        this.heldValuePending = heldValuePending;
    }

    @Override
    public final void onChanged(Object obj) {
        // The links of another video, or an earlier failure: this request's answer comes after it.
        if (heldValuePending) {
            heldValuePending = false;
            return;
        }
        String str = this.title;
        Ref.BooleanRef booleanFlag = this.isDialogShowed;
        Resource resource = this.resource;
        VimeoResponse vimeoResponse = (VimeoResponse) obj;
        int i = DynamicHomeFragment.DEFAULT_FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(booleanFlag, "$isDialogShowed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "$resource");
        ((ProgressBar) this.fragment.findCachedView(R.id.home_progressBar)).setVisibility(8);
        Unit unit = null;
        if (vimeoResponse != null) {
            DynamicHomeFragment dynamicHomeFragment = this.fragment;
            int i2 = 0;
            // A new list replaces the fragment's field on every value, so links from an earlier
            // video never mix with these. A list handed to an earlier dialog is not the one filled
            // here.
            dynamicHomeFragment.listVideoQualityLinks = new ArrayList();
            Iterator it = vimeoResponse.getFiles().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // i2 counts every file, skipped or not, and the negative check trips only if that
                // count overflows int.
                int i3 = i2 + 1;
                if (i2 >= 0) {
                    MediaFile mediaFile = (MediaFile) next;
                    // Links containing "m3u8" are skipped, though they still use up an index.
                    if (!kotlin.text.StringsKt.contains(mediaFile.getLink(), "m3u8", false)) {
                        if (kotlin.text.StringsKt.contains(mediaFile.getPublic_name(), "720", false)) {
                            List<QualityItem> list = dynamicHomeFragment.listVideoQualityLinks;
                            if (list != null) {
                                // The item's index is the file's position in the full list. Files
                                // [m3u8 link, 360p, 720p] give two items with indices 1 and 2, and
                                // only the 720p one is flagged TRUE.
                                Integer valueOf = Integer.valueOf(i2);
                                String public_name = mediaFile.getPublic_name();
                                String link = mediaFile.getLink();
                                Integer height = mediaFile.getHeight();
                                Boolean bool = Boolean.TRUE;
                                QualityItem qualityItem = new QualityItem(valueOf, public_name, link, height, bool);
                                list.add(qualityItem);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                                throw null;
                            }
                        } else {
                            List<QualityItem> list2 = dynamicHomeFragment.listVideoQualityLinks;
                            if (list2 != null) {
                                Integer valueOf2 = Integer.valueOf(i2);
                                String public_name2 = mediaFile.getPublic_name();
                                String link2 = mediaFile.getLink();
                                Integer height2 = mediaFile.getHeight();
                                Boolean bool2 = Boolean.FALSE;
                                QualityItem qualityItem2 = new QualityItem(valueOf2, public_name2, link2, height2, bool2);
                                list2.add(qualityItem2);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                                throw null;
                            }
                        }
                    }
                    i2 = i3;
                } else {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            // The flag belongs to the caller, so once any observer sharing it has opened the
            // dialog, later values only rebuild the list.
            if (!booleanFlag.element) {
                FragmentManager fragmentManager = dynamicHomeFragment.requireActivity().getSupportFragmentManager();
                List<QualityItem> list3 = dynamicHomeFragment.listVideoQualityLinks;
                if (list3 != null) {
                    QualityDialogFragment qualityDialogFragment = new QualityDialogFragment(str, resource, list3, dynamicHomeFragment);
                    qualityDialogFragment.show(fragmentManager, "MovieDownloadDialog");
                    booleanFlag.element = true;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                    throw null;
                }
            }
            unit = Unit.INSTANCE;
        }
        // Reached only for a null value, and the progress bar was already hidden above.
        if (unit == null) {
            android.widget.Toast.makeText(this.fragment.requireContext(), "Problème serveur", 0).show();
        }
    }
}
