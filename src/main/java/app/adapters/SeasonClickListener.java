/*
 * Reports a tap on a season entry to the detail-season callback as a spinner index change. It
 * passes the position fixed when the listener was built.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.OnDetailSeasonClickListener;

public final class SeasonClickListener implements View.OnClickListener {
    public final OnDetailSeasonClickListener listener;
    public final int position;

    @Override
    public final void onClick(View view) {
        OnDetailSeasonClickListener onDetailSeasonClickListener = this.listener;
        int position = this.position;
        Intrinsics.checkNotNullParameter(onDetailSeasonClickListener, "$onDetailSeasonClickListener");
        // The captured position is passed on as is; no bounds check happens here.
        onDetailSeasonClickListener.onSpinnerIndexChanged(position);
    }

    public SeasonClickListener(OnDetailSeasonClickListener onDetailSeasonClickListener, int position) {
        this.listener = onDetailSeasonClickListener;
        this.position = position;
    }
}
