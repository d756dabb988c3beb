/*
 * Koin definition lambda that returns the captured Context on every resolution, ignoring scope and
 * parameters.
 */
package app.provider

import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextProvider(@JvmField val context: Context) : Lambda<Context>(2), Function2<Scope, ParametersHolder, Context> {
    override fun invoke(scope: Scope, args: ParametersHolder): Context {
        return context
    }
}
