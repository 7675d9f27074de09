/*
 * Starts an identified analytics session through the repository, keyed by the login id.
 */
package com.brivivio.zalratra.analyticsimpl.domain.usecases

import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsIdentifiedSessionUseCase

internal class StartAnalyticsIdentifiedSessionUseCaseImpl(
    private val analyticsRepository: AnalyticsRepository,
) : StartAnalyticsIdentifiedSessionUseCase {
    override suspend fun invoke(
        companyCode: String,
        loginId: String,
        userType: String,
        environment: String,
        darkModeEnabled: Boolean,
    ) {
        // The repository takes a different argument order than invoke, with loginId first and
        // userType last, so reordering these would silently swap same-typed strings.
        analyticsRepository.startIdentifiedSession(loginId, companyCode, environment, darkModeEnabled, userType)
    }
}
