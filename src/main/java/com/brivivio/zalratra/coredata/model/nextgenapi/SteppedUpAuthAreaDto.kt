/*
 * Pairs a workspace name with its list of stepped-up auth pages, serializable as one object.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class SteppedUpAuthAreaDto(
    val workspace: String,
    val pages: List<SteppedUpAuthPageDto>
)
