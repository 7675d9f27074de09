/*
 * Creates a GetOfflinePunchSyncStateUseCase, taking its WorkManager dependency from the supplied
 * Koin scope through type inference, and hands it back typed as Any.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.GetOfflinePunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetOfflinePunchSyncStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetOfflinePunchSyncStateUseCase(
            workManager = scope.get()
        )
    }
}
