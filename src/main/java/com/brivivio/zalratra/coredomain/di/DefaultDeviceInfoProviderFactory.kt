package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.DefaultDeviceInfoProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has no dependencies; every call returns a newly constructed provider, ignoring p2.
 */
class DefaultDeviceInfoProviderFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return DefaultDeviceInfoProvider()
    }
}
