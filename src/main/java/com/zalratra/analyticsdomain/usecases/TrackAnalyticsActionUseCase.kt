/*
 * Forwards each AnalyticsAction unchanged to the repository's tracking call; invoking it does not
 * suspend.
 */
package com.zalratra.analyticsdomain.usecases

import com.zalratra.analyticsdomain.AnalyticsRepository
import com.zalratra.analyticsdomain.model.AnalyticsAction

class TrackAnalyticsActionUseCase(
    private val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke(action: AnalyticsAction) {
        analyticsRepository.track(action)
    }
}
