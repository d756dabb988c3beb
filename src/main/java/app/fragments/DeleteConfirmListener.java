/*
 * Handles the answer to a delete-download dialog. On the positive button it removes the record
 * from the fragment's repository by id, then deletes the matching media file from the fragment's
 * download folder.
 */
package app.fragments;

import android.content.DialogInterface;

import java.io.File;

import calraro.movies.streaming.ui.main.fragment.DownloadsFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.remote.StreamingViewModel;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   public final DownloadsFragment fragment;
   public final int resourceId;
   public final String filename;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      DownloadsFragment this$0 = this.fragment;
      int idResource = this.resourceId;
      String str = this.filename;
      int defaultIndex = DownloadsFragment.DEFAULT_INDEX;
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter(str, "$filename");
      // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves both the record and the
      // file untouched.
      if (which == -1) {
         this$0.getViewModel().getRepository().deleteById(idResource);
         // Every "/" in the name becomes "-" and ".mp4" is appended, except to an audio name, which
         // ends with ".mp3" already. For example, "A/B" maps to "A-B.mp4" inside downloadPath.
         String name = StringsKt.replace(str, "/", "-", false);
         // The ".mp3" test runs on the raw filename, so a name with that ending gets no suffix
         // even after its slashes are replaced.
         File file = new File(this$0.downloadPath, str.endsWith(".mp3") ? name : Intrinsics.stringPlus(name, ".mp4"));
         if (file.exists()) {
            file.delete();
         }
      }

   }

   public DeleteConfirmListener(DownloadsFragment fragment, int resourceId, String filename) {
      this.fragment = fragment;
      this.resourceId = resourceId;
      this.filename = filename;
   }
}
