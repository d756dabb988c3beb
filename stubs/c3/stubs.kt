// Stand-ins for datatransport's CCT log response and its JSON reader under obfuscated names: the response's a
// is the wait, in milliseconds, before the next request ("nextRequestWaitMillis").
package c3

import java.io.Reader
import org.json.JSONObject

class m_2(@JvmField val a: Long)

object s_2 {
    @JvmStatic
    fun a(reader: Reader): m_2 = m_2(JSONObject(reader.readText()).optLong("nextRequestWaitMillis", 0L))
}
