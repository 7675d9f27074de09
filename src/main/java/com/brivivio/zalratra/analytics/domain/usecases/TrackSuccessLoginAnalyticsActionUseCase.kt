/*
 * Suspending call that records an AnalyticsAction for a successful login.
 */
package com.brivivio.zalratra.analytics.domain.usecases

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

fun interface TrackSuccessLoginAnalyticsActionUseCase {

    suspend operator fun invoke(analyticsAction: AnalyticsAction)
}
