/*
 * Assembles GetPunchActivitiesUseCase for Koin from two repositories and another use case, each
 * resolved from the calling scope every time this is invoked. The lookups run in the order
 * written, and a missing definition for any of the three throws before the constructor is reached.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for GetPunchActivitiesUseCase.
 * Retrieves dependencies from Koin.
 */
class GetPunchActivitiesUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val addPunchRepository = scope.get<AddPunchRepository>()
        val punchRepository = scope.get<PunchRepository>()
        // This resolves a use case, not a repository, so its own registered definition and that
        // definition's dependencies are built first within the same scope.
        val getPunchSyncStateUseCase = scope.get<GetPunchSyncStateUseCase>()
        return GetPunchActivitiesUseCase(
            addPunchRepository = addPunchRepository,
            punchRepository = punchRepository,
            getPunchSyncStateUseCase = getPunchSyncStateUseCase
        )
    }
}
