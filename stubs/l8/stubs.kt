// Stand-ins for Crashlytics' analytics event logger, its blocking wrapper and its breadcrumb receiver
// (Crashlytics is not among the served artifacts).
package l8

import java.util.concurrent.TimeUnit

interface a_2 {
    fun a(name: String, params: android.os.Bundle?)
}

class c_2(val logger: a_2, val timeout: Int, val unit: TimeUnit) : a_2 {
    override fun a(name: String, params: android.os.Bundle?) = logger.a(name, params)
}

class d_2 {
    val handlers = mutableListOf<m8.a_2>()
    fun b(handler: m8.a_2) { handlers.add(handler) }
}
