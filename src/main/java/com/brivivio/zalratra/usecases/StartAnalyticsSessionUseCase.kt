/*
 * Starts an analytics session, either identified or anonymous, each time the user session or the
 * current company code changes. The combined flow is launched in the caller's scope and runs until
 * that scope is cancelled. Calling invoke twice launches two collectors.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsAnonymousSessionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsIdentifiedSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn

class StartAnalyticsSessionUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val startAnalyticsAnonymousSessionUseCase: StartAnalyticsAnonymousSessionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val startAnalyticsIdentifiedSessionUseCase: StartAnalyticsIdentifiedSessionUseCase,
) {
    /**
     * darkModeEnabled is captured once at the call, so later changes to it are not reported by
     * this collection.
     */
    operator fun invoke(scope: CoroutineScope, darkModeEnabled: Boolean) {
        // distinctUntilChanged on each input keeps a repeated identical value from starting
        // another session. combine waits until both flows have emitted once, then fires on each
        // change of either. The environment name is read again on every emission. The lambda's
        // result is discarded, so the calls are made only for their effect.
        combine(
            getUserSessionUseCase.getUserSessionFlow().distinctUntilChanged(),
            currentCompanyCodeProvider.companyCodeFlow.distinctUntilChanged(),
        ) { session, companyCode ->
            if (session?.isUserLoggedIn == true && session.loginId.isNullOrEmpty().not()) {
                // The `!!` rests on the check above: a null or logged-out session or a null or
                // empty loginId goes to the anonymous branch.
                startAnalyticsIdentifiedSessionUseCase(
                    companyCode = companyCode.orEmpty(),
                    loginId = session!!.loginId!!,
                    userType = session.analyticsUserType,
                    environment = getSelectedApiEnvironmentUseCase.getAnalyticsEnvironmentName(),
                    darkModeEnabled = darkModeEnabled
                )
            } else {
                // Session may be null here; a missing user type or company code goes as empty.
                startAnalyticsAnonymousSessionUseCase(
                    environment = getSelectedApiEnvironmentUseCase.getAnalyticsEnvironmentName(),
                    companyCode = companyCode.orEmpty(),
                    userType = session?.analyticsUserType.orEmpty(),
                    darkModeEnabled = darkModeEnabled
                )
            }
        }.launchIn(scope)
    }
}
