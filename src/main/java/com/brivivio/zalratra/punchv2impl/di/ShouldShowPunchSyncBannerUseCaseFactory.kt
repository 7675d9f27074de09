/*
 * Builds ShouldShowPunchSyncBannerUseCase for Koin from AddPunchRepository and a TimeProvider,
 * both resolved from the calling scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for ShouldShowPunchSyncBannerUseCase.
 * Retrieves dependencies from Koin.
 */
class ShouldShowPunchSyncBannerUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val addPunchRepository = scope.get<AddPunchRepository>()
        // TimeProvider is resolved from Koin rather than created here, so the use case gets
        // whichever provider the scope registers.
        val timeProvider = scope.get<TimeProvider>()

        // The constructor names this parameter repository, so the AddPunchRepository is passed
        // under that name.
        return ShouldShowPunchSyncBannerUseCase(
            repository = addPunchRepository,
            timeProvider = timeProvider
        )
    }
}
