/*
 * Completes the Login performance trace whenever a non-null, logged-in user session is emitted. It
 * keeps collecting in the caller's scope until that scope is cancelled.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StopLoginTraceUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase
) {
    operator fun invoke(scope: CoroutineScope) {
        getUserSessionUseCase.getUserSessionFlow()
            .filterNotNull()
            .onEach { session ->
                if (session.isUserLoggedIn) {
                    // This runs on every logged-in emission, not only the first, so completeTrace
                    // may be called more than once.
                    PerformanceMonitor.completeTrace(Trace.Login)
                }
            }.launchIn(scope)
    }
}
