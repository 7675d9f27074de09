/*
 * Groups punch messages into five lists by kind; each defaults to empty, so a missing category
 * needs no null check.
 */
package com.brivivio.zalratra.punch.data.model

data class OfflinePunchResponse(
    val messages: List<PunchMessageResponse> = emptyList(),
    val error: List<PunchMessageResponse> = emptyList(),
    val warning: List<PunchMessageResponse> = emptyList(),
    val information: List<PunchMessageResponse> = emptyList(),
    val success: List<PunchMessageResponse> = emptyList()
)
