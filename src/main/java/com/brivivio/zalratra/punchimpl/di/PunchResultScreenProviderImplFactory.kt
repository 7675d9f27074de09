/*
 * Koin factory that creates a PunchResultScreenProviderImpl, which takes no constructor arguments.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.screens.result.PunchResultScreenProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchResultScreenProviderImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Nothing is resolved from the scope, so this definition cannot fail on missing bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PunchResultScreenProviderImpl()
}
