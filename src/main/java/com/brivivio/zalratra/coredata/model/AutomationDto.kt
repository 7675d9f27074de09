/*
 * Moshi-decoded result of an automation call, reporting success and the automation's identifier.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutomationDto(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "automationId")
    val automationId: String,
)
