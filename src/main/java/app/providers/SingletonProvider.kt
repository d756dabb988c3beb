package app.providers

import org.koin.core.definition.BeanDefinition as ProviderConfig
import org.koin.core.instance.ResolutionContext

/**
 * Provider that creates an instance from [config] on the first
 * [get] call and returns the same instance on every later call.
 */
class SingletonProvider<T>(
    config: ProviderConfig<T>
) : InstanceProvider<T>(config) {

    var instance: T? = null

    /**
     * Returns single instance
     */
    override fun get(scope: ResolutionContext): T {
        // If create returns null, nothing is stored, so the call ends in the error below.
        if (instance == null) {
            instance = create(scope)
        }
        return instance ?: error("Single instance created couldn't return value")
    }

}
