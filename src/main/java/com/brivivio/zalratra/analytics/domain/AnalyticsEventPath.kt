/*
 * Holds the optional screen and module that event names are composed from.
 */
package com.brivivio.zalratra.analytics.domain

data class AnalyticsEventPath(
    val screen: String?,
    val module: String?,
)
