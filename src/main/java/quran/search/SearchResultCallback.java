/*
 * Acts as one callback for three unrelated jobs, chosen by which interface method is called. The
 * jobs are loading a batch of stored transport events with their metadata, passing collected
 * analytics flags to a listener, and filtering a surah list by a search prefix into a
 * RecyclerView. Each method casts the two constructor fields to its own types, so an instance
 * built for one job throws ClassCastException if another method is called.
 */
package quran.search;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.datatransport.Priority;

import app.adapters.SurahAdapter;

import functions.IndexedFunction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import transport.EventInternal;
import transport.TransportContext;
import transport.SQLiteEventStore;
import transport.PersistedEvent;
import transport.AutoValue_PersistedEvent;

import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.QuranFragment;

import com.google.android.exoplayer2.Player;

import entity.ListSurahEntity;

/**
 * Shared callback; the meaning of both fields depends on which interface method is used.
 */
public final class SearchResultCallback implements
        SQLiteEventStore.Function,
        ListenerSet.IterationFinishedEvent,
        Observer {

    /**
     * Holds the event store in apply, the analytics collector in invoke, and the fragment in
     * onChanged.
     */
    public final Object owner;

    /**
     * Holds the transport context in apply, the player in invoke, and the search text in
     * onChanged.
     */
    public final Object input;

    public SearchResultCallback(Object obj, Object obj2) {
        this.owner = obj;
        this.input = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore eventStore = (SQLiteEventStore) this.owner;
        TransportContext transportContext = (TransportContext) this.input;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The first load takes the context's own priority, up to the full batch size, so those
        // events come first in the list.
        List<PersistedEvent> events = eventStore.loadEvents(database, transportContext, eventStore.config.getLoadBatchSize());
        // Fill the remaining batch space with events of the other priorities.
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.getPriority()) {
                // The remaining space is recomputed before each extra priority, for example a
                // batch size of 200 with 150 loaded leaves 50 for the next priority in enum order.
                int maxEvents = eventStore.config.getLoadBatchSize() - events.size();
                if (maxEvents <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, transportContext.withPriority(priority), maxEvents));
            }
        }
        HashMap<Long, Set<SQLiteEventStore.Metadata>> metadataByEventId = new HashMap<>();
        // All event ids go into one IN clause, for example ids 3, 7 and 9 give "event_id IN
        // (3,7,9)", so one query covers the whole batch.
        StringBuilder whereClause = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            whereClause.append(events.get(i).getId());
            if (i < events.size() - 1) {
                whereClause.append(',');
            }
        }
        whereClause.append(')');
        // The map handed over here is the same one read below when attaching metadata.
        SQLiteEventStore.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                whereClause.toString(), null, null, null, null), new IndexedFunction(metadataByEventId, 4));
        // Attach the loaded metadata to each event that has some.
        ListIterator<PersistedEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = iterator.next();
            if (!metadataByEventId.containsKey(event.getId())) {
                continue;
            }
            EventInternal.Builder builder = event.getEvent().toBuilder();
            for (SQLiteEventStore.Metadata metadata : metadataByEventId.get(event.getId())) {
                builder.addMetadata(metadata.key, metadata.value);
            }
            // Setting through the iterator replaces the event in place, so list order, ids and
            // transport contexts stay as loaded.
            iterator.set(new AutoValue_PersistedEvent(event.getId(), event.getTransportContext(), builder.build()));
        }
        return events;
    }

    /**
     * Wraps the flags together with the collector's event times into one Events value for the
     * listener passed in.
     */
    @Override
    public final void invoke(Object obj, FlagSet flags) {
        ((AnalyticsListener) obj).onEvents((Player) this.input, new AnalyticsListener.Events(flags, ((AnalyticsCollector) this.owner).eventTimes));
    }

    @Override
    public final void onChanged(Object obj) {
        final QuranFragment quranFragment = (QuranFragment) this.owner;
        final CharSequence s = (CharSequence) this.input;
        List<ListSurahEntity> list2 = (List<ListSurahEntity>) obj;
        // These Kotlin checks throw at once if the fragment, query or list is null.
        Intrinsics.checkNotNullParameter(quranFragment, "this$0");
        Intrinsics.checkNotNullParameter(s, "$s");
        Intrinsics.checkNotNullExpressionValue(list2, "it");
        final List<ListSurahEntity> filteredList = new ArrayList<ListSurahEntity>();
        for (ListSurahEntity surah : list2) {
            String name = surah.name;
            Intrinsics.checkNotNull(name);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // Only the name is lowercased, so a query "al" matches the name "Al-Fatiha".
            String lowercase = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowercase, "this as java.lang.String).toLowerCase(locale)");
            // Both branches apply the same case-sensitive prefix test, and a non-String query
            // compares the first s.length() characters.
            if (s instanceof String) {
                if (StringsKt.startsWith(lowercase, (String) s, false)) {
                    filteredList.add(surah);
                }
            } else if (StringsKt.regionMatches(lowercase, 0, s, 0, s.length(), false)) {
                filteredList.add(surah);
            }
        }
        // getView() is null when the fragment has no view, and the adapter then gets a null context.
        View view = quranFragment.getView();
        ((RecyclerView) quranFragment.findCachedViewById(R.id.rv_surah)).setAdapter(new SurahAdapter((view == null) ? null : view.getContext(), filteredList));
    }
}
