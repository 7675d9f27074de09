/*
 * Enumerates the two session events emitted through UserSessionRepository's analyticsEventFlow.
 */
package com.brivivio.zalratra.coredata.repository

enum class UserSessionAnalyticsEvent {
    SessionTimeout,
    TokenRefreshed,
}
