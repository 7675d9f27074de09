/*
 * Produces a ShouldShowPunchSyncBannerUseCase whose repository argument is resolved from the Koin
 * scope by its parameter type, and returns it typed as Any.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.ShouldShowPunchSyncBannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowPunchSyncBannerUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ShouldShowPunchSyncBannerUseCase(
            repository = scope.get()
        )
    }
}
