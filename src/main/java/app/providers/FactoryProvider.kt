package app.providers

import org.koin.core.definition.BeanDefinition as ProviderConfig
import org.koin.core.instance.ResolutionContext

/**
 * Provider that creates a new instance from [config]
 * on every [get] call.
 */
class FactoryProvider<T>(
    config: ProviderConfig<T>
) : InstanceProvider<T>(config){

    /**
     * Returns a newly created instance
     */
    override fun get(scope: ResolutionContext): T = create(scope)

}
