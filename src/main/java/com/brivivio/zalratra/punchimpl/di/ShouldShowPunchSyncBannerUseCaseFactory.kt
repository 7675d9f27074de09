/*
 * Creates a ShouldShowPunchSyncBannerUseCase from AddPunchRepository and TimeProvider, both looked
 * up in the Koin scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowPunchSyncBannerUseCaseFactory :
    Function2<Scope, ParametersHolder, ShouldShowPunchSyncBannerUseCase> {
    /**
     * TimeProvider is resolved from the scope rather than created here, so whichever provider is
     * bound there is the one the use case receives.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowPunchSyncBannerUseCase =
        ShouldShowPunchSyncBannerUseCase(
            scope.get<AddPunchRepository>(),
            scope.get<TimeProvider>(),
        )
}
