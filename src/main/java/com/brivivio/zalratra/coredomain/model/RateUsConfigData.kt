/*
 * Holds four optional settings, each a nullable string that defaults to null.
 */
package com.brivivio.zalratra.coredomain.model

data class RateUsConfigData(
    val checkWithinDays: String? = null,
    val daysSinceFirstLogin: String? = null,
    val daysSinceLastSeen: String? = null,
    val punchWithinDays: String? = null,
)
