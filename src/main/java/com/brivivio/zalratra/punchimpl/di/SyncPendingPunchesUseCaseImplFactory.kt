/*
 * Supplies Koin with a SyncPendingPunchesUseCaseImpl whose single dependency, an
 * AddPunchRepository, is resolved from the calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.SyncPendingPunchesUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class SyncPendingPunchesUseCaseImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Each invoke constructs a new use case, and if AddPunchRepository cannot be resolved,
     * scope.get throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SyncPendingPunchesUseCaseImpl(scope.get<AddPunchRepository>())
}
