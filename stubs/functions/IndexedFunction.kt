// Stand-in for datatransport's metadata reader (internal to the served transport-runtime): groups the rows
// (event id, name, value) of a cursor into the metadata set of each event id.
package functions

import android.database.Cursor
import transport.SQLiteEventStore

class IndexedFunction(private val metadataByEventId: MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>, private val kind: Int) : SQLiteEventStore.Function {
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            metadataByEventId.getOrPut(cursor.getLong(0)) { mutableSetOf() }.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}
