/*
 * Holds one workflow step decoded by Moshi, with a flag that marks whether it is the current step.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApprovalDetailCurrentStepsDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "isCurrent")
    val isCurrent: Boolean,
)
