/*
 * Records the tapped speaker in the app's private shared preferences and then runs a callback. The
 * row position and the speaker's slug are written under two keys first. itemClick is invoked only
 * afterwards, so code in the callback can already read the new values.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import app.model2.Speaker;

public final class SpeakerClickListener implements View.OnClickListener {
    public final SpeakerAdapter.SpeakerViewHolder holder;
    public final int position;
    public final Speaker item;
    public final Function0 itemClick;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        int position = this.position;
        Speaker item = this.item;
        Function0 itemClick = this.itemClick;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(itemClick, "$itemClick");
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNull(context);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreference = context.getSharedPreferences("sharedPreferences", 0);
        Intrinsics.checkNotNull(sharedPreference, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
        SharedPreferences.Editor editor = sharedPreference.edit();
        Intrinsics.checkNotNull(editor, "sharedPreference.edit()");
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putInt("sharedSpeaker", position).apply();
        // This opens a second editor on the same preferences file. The two applies go through
        // separately rather than as one commit.
        SharedPreferences.Editor speakerEditor = holder.itemView.getContext().getSharedPreferences("sharedPreferences", 0).edit();
        String speakerId = item.getSlug();
        // A null slug throws here, after the position has already been saved.
        Intrinsics.checkNotNull(speakerId);
        speakerEditor.putString("sharedSpeakerName", speakerId).apply();
        itemClick.invoke();
    }

    public SpeakerClickListener(SpeakerAdapter.SpeakerViewHolder speakerViewHolder, int position, Speaker speaker, Function0 itemClick) {
        this.holder = speakerViewHolder;
        this.position = position;
        this.item = speaker;
        this.itemClick = itemClick;
    }
}
