/*
 * Carries the reference ID, category code and action type that Moshi writes as the JSON body for
 * sending a task action.
 */
package com.brivivio.zalratra.tasksimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SendTaskActionRequestDto (
    @Json(name = "referenceId") val referenceId: String,
    @Json(name = "categoryCode") val categoryCode: String,
    @Json(name = "actionType") val actionType: String
)
