/*
 * Ends the analytics session through the repository; unlike the session-starting use cases, it
 * does not suspend.
 */
package com.zalratra.analyticsdomain.usecases

import com.zalratra.analyticsdomain.AnalyticsRepository

class StopAnalyticsSessionUseCase(
    private val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke() {
        analyticsRepository.stopSession()
    }
}
