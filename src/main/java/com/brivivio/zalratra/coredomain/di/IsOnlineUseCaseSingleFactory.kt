/*
 * Koin function producing an IsOnlineUseCase from a NetworkMonitor, the analytics action tracker
 * and a CoroutineScope, each resolved from the calling scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.utils.NetworkMonitor
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsOnlineUseCaseSingleFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Creates a new instance per call; any sharing depends on how Koin registers this function.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = IsOnlineUseCase(
        scope.get<NetworkMonitor>(),
        scope.get<TrackAnalyticsActionUseCase>(),
        scope.get<CoroutineScope>(),
    )
}
