/*
 * Maps each session event from the repository to an analytics action and records it.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.UserSessionAnalyticsEvent
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import kotlinx.coroutines.flow.collectLatest

class TrackAppInTheBackgroundAnalyticsUseCase(
    private val userSessionRepository: UserSessionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) {
    /**
     * Suspends while the flow is active. collectLatest cancels the previous event's tracking if a
     * newer event arrives first.
     */
    suspend fun observeUserSessionAnalyticsEvents() {
        userSessionRepository.analyticsEventFlow.collectLatest {
            // There is no else branch, so adding a new event case breaks compilation until it is
            // mapped here.
            val action: AnalyticsAction = when (it) {
                UserSessionAnalyticsEvent.SessionTimeout -> AppInTheBackgroundAnalyticsEvent.sessionTimedOut
                UserSessionAnalyticsEvent.TokenRefreshed -> AppInTheBackgroundAnalyticsEvent.tokenRefreshed
            }
            trackAnalyticsActionUseCase.invoke(action)
        }
    }
}
