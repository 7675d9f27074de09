/*
 * Suspending call that starts an analytics session tied to a login ID, with company code, user
 * type, environment and dark-mode state.
 */
package com.brivivio.zalratra.analytics.domain.usecases

fun interface StartAnalyticsIdentifiedSessionUseCase {

    suspend operator fun invoke(
        companyCode: String,
        loginId: String,
        userType: String,
        environment: String,
        darkModeEnabled: Boolean,
    )
}
