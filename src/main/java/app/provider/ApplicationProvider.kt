package app.provider

import android.app.Application
import android.content.Context
import app.function.p_2
import kotlin.internal.g_2

class ApplicationProvider(@JvmField val context: Context) : g_2(2), p_2<id.a_2, gd.a_2, Application> {
    override fun c(scope: id.a_2, args: gd.a_2): Application {
        // Throws ClassCastException unless the stored context is an Application instance.
        return context as Application
    }
}
