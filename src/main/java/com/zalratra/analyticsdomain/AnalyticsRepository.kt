/*
 * Contract for an analytics backend: it is initialized with an Android Context, starts anonymous
 * or identified sessions with an environment, stops sessions, and receives built actions through
 * track.
 */
package com.zalratra.analyticsdomain

import android.content.Context

import com.zalratra.analyticsdomain.model.AnalyticsAction

interface AnalyticsRepository {

    fun initAnalytics(context: Context)

    /**
     * Starts anonymous session.
     */
    suspend fun startAnonymousSession(environment: String)

    /**
     * Starts identified session.
     */
    suspend fun startIdentifiedSession(visitorId: String, companyCode: String, environment: String)

    fun stopSession()

    fun track(action: AnalyticsAction)
}
