/*
 * Assembles a GetPunchActivitiesUseCase from two punch repositories and a
 * GetPunchSyncStateUseCase, all resolved from the Koin scope that invokes it.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchActivitiesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetPunchActivitiesUseCase> {
    /**
     * Arguments are passed by position, so their order must match the constructor's; the sync
     * state use case is the type GetPunchSyncStateUseCaseFactory builds from WorkManager.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPunchActivitiesUseCase =
        GetPunchActivitiesUseCase(
            scope.get<AddPunchRepository>(),
            scope.get<PunchRepository>(),
            scope.get<GetPunchSyncStateUseCase>(),
        )
}
