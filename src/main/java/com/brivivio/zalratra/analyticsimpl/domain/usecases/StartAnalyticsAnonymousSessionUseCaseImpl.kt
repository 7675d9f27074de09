/*
 * Starts an anonymous analytics session by forwarding the environment, company code, required user
 * type and dark-mode flag to the repository in the same order, without any login identifier.
 */
package com.brivivio.zalratra.analyticsimpl.domain.usecases

import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsAnonymousSessionUseCase

internal class StartAnalyticsAnonymousSessionUseCaseImpl(
    private val analyticsRepository: AnalyticsRepository,
) : StartAnalyticsAnonymousSessionUseCase {
    override suspend fun invoke(
        environment: String,
        companyCode: String,
        userType: String,
        darkModeEnabled: Boolean,
    ) {
        analyticsRepository.startAnonymousSession(environment, companyCode, userType, darkModeEnabled)
    }
}
