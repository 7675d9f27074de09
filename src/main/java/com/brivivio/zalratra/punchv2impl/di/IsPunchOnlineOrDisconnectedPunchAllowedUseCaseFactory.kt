/*
 * Provides Koin with IsPunchOnlineOrDisconnectedPunchAllowedUseCase by combining the punch core
 * repository with IsOnlineUseCase from the core domain package.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for IsPunchOnlineOrDisconnectedPunchAllowedUseCase.
 * Retrieves dependencies from Koin.
 */
class IsPunchOnlineOrDisconnectedPunchAllowedUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val repository = scope.get<PunchCoreRepository>()
        val isOnlineUseCase = scope.get<IsOnlineUseCase>()
        // The arguments are passed by position, with the repository before the online use case as
        // the constructor's parameter order requires, and a new instance is returned on every
        // invocation.
        return IsPunchOnlineOrDisconnectedPunchAllowedUseCase(repository, isOnlineUseCase)
    }
}
