/*
 * Koin definition lambda that hands back its captured Context cast to Application, ignoring the
 * scope and parameters.
 */
package app.provider

import android.app.Application
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationProvider(@JvmField val context: Context) : Lambda<Application>(2), Function2<Scope, ParametersHolder, Application> {
    override fun invoke(scope: Scope, args: ParametersHolder): Application {
        // The cast throws if the captured context is not an Application.
        return context as Application
    }
}
