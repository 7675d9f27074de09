/*
 * Suspending wrapper that starts an identified analytics session through the repository.
 */
package com.zalratra.analyticsdomain.usecases

import com.zalratra.analyticsdomain.AnalyticsRepository

class StartAnalyticsIdentifiedSessionUseCase(
    private val analyticsRepository: AnalyticsRepository
) {
    suspend operator fun invoke(companyCode: String, loginId: String, environment: String) {
        // Passes loginId before companyCode, the reverse of this method's parameter order.
        analyticsRepository.startIdentifiedSession(loginId, companyCode, environment)
    }
}
