/*
 * Suspending call that starts an analytics session with no login ID, taking environment, company
 * code, user type and dark-mode state.
 */
package com.brivivio.zalratra.analytics.domain.usecases

fun interface StartAnalyticsAnonymousSessionUseCase {

    suspend operator fun invoke(
        environment: String,
        companyCode: String,
        userType: String,
        darkModeEnabled: Boolean,
    )
}
