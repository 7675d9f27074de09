/*
 * Forwards login-success actions to the analytics repository, remembering the last action so that
 * a frictionless login reported right after a non-frictionless one is stored but not tracked.
 */
package com.brivivio.zalratra.analyticsimpl.data

import com.brivivio.zalratra.analytics.data.SuccessLoginAnalyticsTracker
import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase

internal class SuccessLoginAnalyticsTrackerImpl(
    private val analyticsRepository: AnalyticsRepository,
) : SuccessLoginAnalyticsTracker {
    private var lastLoginAnalyticsAction: AnalyticsAction? = null

    override suspend fun track(analyticsAction: AnalyticsAction) {
        when {
            analyticsAction.isOtherThanFrictionless() -> {
                lastLoginAnalyticsAction = analyticsAction
                analyticsRepository.track(analyticsAction)
            }

            // Example: non-frictionless, frictionless, frictionless tracks the first and third,
            // while the second is only stored. A frictionless action with no previous action falls
            // to the else branch and is tracked.
            analyticsAction.isFrictionless() && lastLoginAnalyticsAction?.isOtherThanFrictionless() == true -> {
                lastLoginAnalyticsAction = analyticsAction
            }

            else -> {
                lastLoginAnalyticsAction = analyticsAction
                analyticsRepository.track(analyticsAction)
            }
        }
    }

    /**
     * Case-insensitive match on the LoginType property; a missing or non-String value counts as
     * not frictionless.
     */
    private fun AnalyticsAction.isFrictionless() =
        (properties["LoginType"] as? String)
            ?.equalsIgnoreCase("frictionless") == true

    private fun AnalyticsAction.isOtherThanFrictionless() = !isFrictionless()
}
