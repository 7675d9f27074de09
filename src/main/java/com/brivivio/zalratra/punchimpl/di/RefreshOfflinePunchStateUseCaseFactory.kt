/*
 * Supplies Koin with a RefreshOfflinePunchStateUseCase wired to the PunchCoreRepository in the
 * calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshOfflinePunchStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshOfflinePunchStateUseCaseFactory :
    Function2<Scope, ParametersHolder, RefreshOfflinePunchStateUseCase> {
    /**
     * The same PunchCoreRepository type also feeds the correction state, disconnected punch and
     * forecasting prompt use cases built in this package.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshOfflinePunchStateUseCase =
        RefreshOfflinePunchStateUseCase(
            scope.get<PunchCoreRepository>(),
        )
}
