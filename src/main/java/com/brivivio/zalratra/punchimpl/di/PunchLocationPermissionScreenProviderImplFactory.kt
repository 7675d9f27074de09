/*
 * Supplies Koin with a PunchLocationPermissionScreenProviderImpl, built without any dependencies
 * resolved from the scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionScreenProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchLocationPermissionScreenProviderImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The scope goes unused here, and a new provider is created on every call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PunchLocationPermissionScreenProviderImpl()
}
