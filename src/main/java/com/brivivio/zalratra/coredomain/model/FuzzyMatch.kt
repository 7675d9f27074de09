/*
 * Pairs a candidate string with the numeric score it received when matched.
 */
package com.brivivio.zalratra.coredomain.model

data class FuzzyMatch(
    val item: String,
    val score: Double,
)
