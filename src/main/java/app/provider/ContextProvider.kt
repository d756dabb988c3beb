package app.provider

import android.content.Context
import app.function.p_2
import kotlin.internal.g_2

class ContextProvider(@JvmField val context: Context) : g_2(2), p_2<id.a_2, gd.a_2, Context> {
    /**
     * Ignores scope and args and always returns the context given at construction.
     */
    override fun c(scope: id.a_2, args: gd.a_2): Context {
        return context
    }
}
