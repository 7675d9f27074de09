/*
 * Creates an IsPunchOnlineOrDisconnectedPunchAllowedUseCase from the core punch repository and
 * IsOnlineUseCase.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsPunchOnlineOrDisconnectedPunchAllowedUseCaseFactory :
    Function2<Scope, ParametersHolder, IsPunchOnlineOrDisconnectedPunchAllowedUseCase> {
    /**
     * IsPunchAvailableUseCaseFactory asks the scope for this type, so a failure to resolve
     * PunchCoreRepository or IsOnlineUseCase here also stops that use case from being built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsPunchOnlineOrDisconnectedPunchAllowedUseCase =
        IsPunchOnlineOrDisconnectedPunchAllowedUseCase(
            scope.get<PunchCoreRepository>(),
            scope.get<IsOnlineUseCase>(),
        )
}
