/*
 * Assembles a GetPunchStateUseCase for Koin from three repositories and GetPunchSyncStateUseCase,
 * all resolved from the given scope. Because it depends on another use case, that use case's own
 * definition must also be registered, and its dependencies are resolved recursively during this
 * call. The parameters holder is unused.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchStateUseCaseFactory : Function2<Scope, ParametersHolder, GetPunchStateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPunchStateUseCase {
        // Resolution follows argument order: the punch repository, then the cost-center
        // repository, then the add-punch repository, and last the sync-state use case. A failure
        // at any step stops the later lookups.
        return GetPunchStateUseCase(
            punchRepository = scope.get<PunchRepository>(PunchRepository::class),
            costCentersRepository = scope.get<CostCentersRepository>(CostCentersRepository::class),
            addPunchRepository = scope.get<AddPunchRepository>(AddPunchRepository::class),
            getPunchSyncStateUseCase = scope.get<GetPunchSyncStateUseCase>(GetPunchSyncStateUseCase::class)
        )
    }
}
