/*
 * Code and title of a cost center level's value; both are nullable but declared without defaults.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCenterValueDto(
    @Json(name = "code") val code: String?,
    @Json(name = "title") val title: String?
)
