/*
 * Pairs a required workspace string with a required list of page strings; neither field accepts
 * null.
 */
package com.brivivio.zalratra.coredomain.model

data class SteppedUpAuthArea(
    val workspace: String,
    val pages: List<String>,
)
