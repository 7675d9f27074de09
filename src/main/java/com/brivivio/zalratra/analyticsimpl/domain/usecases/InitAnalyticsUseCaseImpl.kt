/*
 * Delegates analytics initialisation straight to the repository and returns its result unchanged,
 * with no extra logic or error handling.
 */
package com.brivivio.zalratra.analyticsimpl.domain.usecases

import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.usecases.InitAnalyticsUseCase

internal class InitAnalyticsUseCaseImpl(
    private val analyticsRepository: AnalyticsRepository,
) : InitAnalyticsUseCase {
    override suspend fun invoke() = analyticsRepository.initAnalytics()
}
