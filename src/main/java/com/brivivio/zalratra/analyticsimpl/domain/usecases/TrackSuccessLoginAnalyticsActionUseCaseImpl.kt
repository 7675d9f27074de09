/*
 * Passes a login-success action to the success-login tracker and suspends until it returns, unlike
 * the launch-based tracking use case; the tracker decides whether the action reaches the
 * repository.
 */
package com.brivivio.zalratra.analyticsimpl.domain.usecases

import com.brivivio.zalratra.analytics.data.SuccessLoginAnalyticsTracker
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase

internal class TrackSuccessLoginAnalyticsActionUseCaseImpl(
    private val successLoginAnalyticsTracker: SuccessLoginAnalyticsTracker,
) : TrackSuccessLoginAnalyticsActionUseCase {
    override suspend fun invoke(analyticsAction: AnalyticsAction) {
        successLoginAnalyticsTracker.track(analyticsAction)
    }
}
