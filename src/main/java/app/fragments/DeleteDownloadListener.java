package app.fragments;

import android.content.DialogInterface;

import java.io.File;

import app.remote.StreamingViewModel;

import calraro.movies.streaming.ui.main.fragment.OfflineDownloadsFragment;

/**
 * Dialog button handler that removes a downloaded item's database row and its video or audio file.
 */
public final class DeleteDownloadListener implements DialogInterface.OnClickListener {
    public final OfflineDownloadsFragment fragment;
    public final int id;
    public final String filename;

    public DeleteDownloadListener(OfflineDownloadsFragment offlineDownloadsFragment, int i, String str) {
        this.fragment = offlineDownloadsFragment;
        this.id = i;
        this.filename = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OfflineDownloadsFragment offlineDownloadsFragment = this.fragment;
        int i2 = this.id;
        String str = this.filename;
        int i3 = OfflineDownloadsFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offlineDownloadsFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$filename");
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button does nothing.
        if (i == -1) {
            offlineDownloadsFragment.getViewModel().getResourceDao().deleteById(i2);
            // The file is looked up in downloadPath under a name built from filename plus ".mp4", or
            // filename alone for audio, which ends with ".mp3". A missing file is skipped.
            String name = kotlin.text.StringsKt.replace(str, "/", "-", false);
            File file = new File(offlineDownloadsFragment.downloadPath, str.endsWith(".mp3") ? name : kotlin.jvm.internal.Intrinsics.stringPlus(name, ".mp4"));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
