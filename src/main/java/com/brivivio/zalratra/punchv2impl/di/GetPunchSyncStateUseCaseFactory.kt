/*
 * Wraps the androidx WorkManager in a new GetPunchSyncStateUseCase each time Koin invokes this
 * definition.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.work.WorkManager
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for GetPunchSyncStateUseCase.
 */
class GetPunchSyncStateUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // WorkManager is taken from the Koin scope, not from WorkManager.getInstance, so it must
        // be registered in Koin.
        val manager = scope.get<WorkManager>()
        return GetPunchSyncStateUseCase(manager)
    }
}
