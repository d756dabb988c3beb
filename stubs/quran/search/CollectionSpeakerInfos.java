// Stand-in for the event-store database helper of Google's datatransport runtime (package-private in the served
// library), under the name the spinner factory's provider branch calls: it holds the context, database name and
// schema version it is made with.
package quran.search;

import android.content.Context;

public final class CollectionSpeakerInfos {
    public final Context context;
    public final String databaseName;
    public final int schemaVersion;

    public CollectionSpeakerInfos(Context context, String databaseName, int schemaVersion) {
        this.context = context;
        this.databaseName = databaseName;
        this.schemaVersion = schemaVersion;
    }
}
