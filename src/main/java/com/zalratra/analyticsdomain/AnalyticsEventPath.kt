/*
 * Holds a screen and an optional module that the event builders flatten into an event-name prefix.
 */
package com.zalratra.analyticsdomain

data class AnalyticsEventPath(
    val screen: String,
    val module: String?
)
