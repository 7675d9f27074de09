/*
 * Keeps the performance monitor's default attributes in step with the user session. Each session
 * emission is reduced to four identity fields, all null unless the user is logged in. A change in
 * those fields triggers one setDefaultAttributes call, which also reads the current app run id.
 * The collection runs in the caller's scope until that scope is cancelled.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.coredata.AppRunIdProvider
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

class UpdatePerformanceMonitorDefaultAttributesUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val appRunIdProvider: AppRunIdProvider
) {

    /**
     * Each call starts another collector, so calling it twice sets the attributes twice per
     * change.
     */
    operator fun invoke(scope: CoroutineScope) {
        getUserSessionUseCase.getUserSessionFlow()
            .mapLatest { session ->
                // Only a logged-in session contributes its attributes; otherwise every value is null
                UserLogProperties(
                    companyCode = session?.takeIf { it.isUserLoggedIn }?.companyCode,
                    loginId = session?.takeIf { it.isUserLoggedIn }?.loginId,
                    employeeId = session?.takeIf { it.isUserLoggedIn }?.employeeId,
                    identityKey = session?.takeIf { it.isUserLoggedIn }?.identityKey
                )
            }
            .distinctUntilChanged()
            .onEach { (companyCode, loginId, employeeId, identityKey) ->
                PerformanceMonitor.setDefaultAttributes(
                    companyCode,
                    loginId,
                    employeeId,
                    identityKey,
                    appRunIdProvider.appRunId
                )
            }
            .launchIn(scope)
    }
}

/**
 * Data class equality over these four fields lets distinctUntilChanged skip session emissions that
 * leave them the same, such as a logged-out session emitted twice.
 */
private data class UserLogProperties (
    val companyCode: String?,
    val loginId: String?,
    val employeeId: String?,
    val identityKey: String?
)
