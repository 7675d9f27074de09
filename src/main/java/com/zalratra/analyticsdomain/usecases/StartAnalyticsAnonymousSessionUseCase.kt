/*
 * Suspending wrapper that starts an anonymous analytics session in the repository for the given
 * environment string.
 */
package com.zalratra.analyticsdomain.usecases

import com.zalratra.analyticsdomain.AnalyticsRepository

class StartAnalyticsAnonymousSessionUseCase(
    private val analyticsRepository: AnalyticsRepository
) {
    suspend operator fun invoke(environment: String) {
        analyticsRepository.startAnonymousSession(environment)
    }
}
