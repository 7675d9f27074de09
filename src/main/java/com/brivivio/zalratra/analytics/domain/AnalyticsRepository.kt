/*
 * Declares the suspending analytics contract: initialize, start an anonymous or identified
 * session, and track actions.
 */
package com.brivivio.zalratra.analytics.domain

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

interface AnalyticsRepository {
    suspend fun track(action: AnalyticsAction)
    suspend fun startAnonymousSession(
        environment: String,
        companyCode: String,
        userType: String,
        darkModeEnabled: Boolean
    )

    /**
     * Unlike the anonymous variant, this takes a visitor id, and its parameters come in a
     * different order.
     */
    suspend fun startIdentifiedSession(
        visitorId: String,
        companyCode: String,
        environment: String,
        darkModeEnabled: Boolean,
        userType: String,
    )

    suspend fun initAnalytics()
}
