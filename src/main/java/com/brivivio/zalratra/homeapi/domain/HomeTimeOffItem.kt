/*
 * Pairs a time-off description with its available amount, held as a Double.
 */
package com.brivivio.zalratra.homeapi.domain

data class HomeTimeOffItem(
    val description: String,
    val available: Double
)
