/*
 * Holds one cost center assignment that a Moshi-generated adapter reads from JSON, with each
 * property bound to the key of the same name.
 */
package com.brivivio.zalratra.costcentersimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing isDefault key yields false, but any other missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class CostCenterAssignmentDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "costCenterId")
    val costCenterId: Int,
    @Json(name = "level")
    val level: Int,
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "isDefault")
    val isDefault: Boolean = false,
)
