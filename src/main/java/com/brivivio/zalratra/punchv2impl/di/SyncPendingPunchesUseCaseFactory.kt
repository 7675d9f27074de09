/*
 * Creates SyncPendingPunchesUseCaseImpl for Koin around the AddPunchRepository resolved from the
 * calling scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.SyncPendingPunchesUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for SyncPendingPunchesUseCaseImpl.
 * Retrieves the AddPunchRepository from Koin.
 */
class SyncPendingPunchesUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val repository = scope.get<AddPunchRepository>()
        // The concrete Impl class is returned as Any, so the type callers resolve it under is
        // decided where this factory is registered.
        return SyncPendingPunchesUseCaseImpl(repository)
    }
}
