/*
 * Holds the retirement section's order and its ttl as a Duration.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlin.time.Duration

data class RetirementModel(
    val order: Int,
    val ttl: Duration
)
