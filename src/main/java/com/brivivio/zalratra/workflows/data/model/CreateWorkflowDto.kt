/*
 * A Moshi JSON body made of two required strings, written under the keys id and launchedBy.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateWorkflowDto(
    @Json(name = "id") val id: String,
    @Json(name = "launchedBy") val launchedBy: String
)
