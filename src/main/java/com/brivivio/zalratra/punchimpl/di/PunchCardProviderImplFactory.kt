/*
 * Koin factory that creates a PunchCardProviderImpl, which needs nothing from the scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCardProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchCardProviderImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Each invoke returns a new provider instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PunchCardProviderImpl()
}
