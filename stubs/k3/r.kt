// Stand-in for datatransport's SQLite event store under its obfuscated name (the library keeps it internal): it
// records dropped events by id and reason; g is its default encoding, c_2 an event's metadata pair, b_2 a
// function run on its database.
package k3

class r {
    val dropped = mutableListOf<Triple<Int, g3.c_2.a_2, String?>>()

    fun e(id: Int, reason: g3.c_2.a_2, logSource: String?) {
        dropped.add(Triple(id, reason, logSource))
    }

    class c_2(val key: String?, val value: String?, val extra: Any?)

    interface b_2 {
        fun apply(input: Any?): Any?
    }

    companion object {
        @JvmField val g = a3.b_2("proto")

        @JvmStatic
        fun p(cursor: android.database.Cursor, reader: b_2): Any? = reader.apply(cursor)
    }
}
