package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.DefaultDeviceInfoProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has no dependencies; every call returns a newly constructed provider, ignoring parameters.
 */
class DefaultDeviceInfoProviderFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return DefaultDeviceInfoProvider()
    }
}
