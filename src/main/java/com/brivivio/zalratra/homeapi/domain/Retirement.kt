/*
 * Holds an ordering position and a kotlin.time Duration stored as ttl.
 */
package com.brivivio.zalratra.homeapi.domain

import kotlin.time.Duration

data class Retirement(
    val order: Int,
    val ttl: Duration,
)
