/*
 * Declares a suspending hook that takes one AnalyticsAction to track.
 */
package com.brivivio.zalratra.analytics.data

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

interface SuccessLoginAnalyticsTracker {
    suspend fun track(analyticsAction: AnalyticsAction)
}
