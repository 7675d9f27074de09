/*
 * Creates a GetPunchSyncStateUseCase backed by the WorkManager instance bound in the Koin scope.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.work.WorkManager
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchSyncStateUseCaseFactory : Function2<Scope, ParametersHolder, GetPunchSyncStateUseCase> {
    /**
     * WorkManager must be reachable from this scope, or resolution fails here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPunchSyncStateUseCase = GetPunchSyncStateUseCase(
        scope.get<WorkManager>(),
    )
}
