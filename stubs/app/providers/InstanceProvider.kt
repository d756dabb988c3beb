// Stand-in for Koin's instance factory as the factory and singleton copies of app/providers extend it (the served
// one also asks for isCreated, drop and dropAll, which the copies lack): get hands an instance out, create makes one
// from the definition with the scope and parameters of the resolution.
package app.providers

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.ResolutionContext
import org.koin.core.parameter.emptyParametersHolder

abstract class InstanceProvider<T>(val config: BeanDefinition<T>) {
    abstract fun get(scope: ResolutionContext): T

    fun create(scope: ResolutionContext): T = config.definition(scope.scope, scope.parameters ?: emptyParametersHolder())
}
