// Stand-ins for datatransport's event store and its events (their loading members are private in the served
// transport-runtime): the store loads a context's persisted events, at most a batch, from its SQLite database;
// an event carries metadata pairs.
package transport

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Priority

class TransportContext(val backendName: String, private val priority: Priority) {
    fun getPriority(): Priority = priority
    fun withPriority(priority: Priority) = TransportContext(backendName, priority)
}

class EventInternal(val transportName: String, val metadata: Map<String, String>) {
    fun toBuilder() = Builder(transportName, metadata.toMutableMap())

    class Builder(private val transportName: String, private val metadata: MutableMap<String, String>) {
        fun addMetadata(key: String, value: String): Builder { metadata[key] = value; return this }
        fun build() = EventInternal(transportName, metadata)
    }
}

abstract class PersistedEvent {
    abstract fun getId(): Long
    abstract fun getTransportContext(): TransportContext
    abstract fun getEvent(): EventInternal
}

class AutoValue_PersistedEvent(private val id: Long, private val context: TransportContext, private val event: EventInternal) : PersistedEvent() {
    override fun getId() = id
    override fun getTransportContext() = context
    override fun getEvent() = event
}

class SQLiteEventStore(@JvmField val config: Config) {
    class Config(private val loadBatchSize: Int) {
        fun getLoadBatchSize() = loadBatchSize
    }

    class Metadata(@JvmField val key: String, @JvmField val value: String)

    fun interface Function {
        fun apply(input: Any?): Any?
    }

    /** The context's events of its priority, oldest first, at most [limit]. */
    fun loadEvents(database: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<PersistedEvent> {
        val events = mutableListOf<PersistedEvent>()
        database.rawQuery("SELECT _id, transport_name FROM events WHERE backend_name = ? AND priority = ? ORDER BY _id LIMIT ?",
            arrayOf(context.backendName, context.getPriority().ordinal.toString(), limit.toString())).use { cursor ->
            while (cursor.moveToNext()) {
                events.add(AutoValue_PersistedEvent(cursor.getLong(0), context, EventInternal(cursor.getString(1), emptyMap())))
            }
        }
        return events
    }

    companion object {
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, function: Function): Any? = cursor.use { function.apply(it) }
    }
}
