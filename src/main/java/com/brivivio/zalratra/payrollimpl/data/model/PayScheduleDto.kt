package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pay schedule list item.
 */
@JsonClass(generateAdapter = true)
data class PayScheduleDto(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "name") val name: String,
)
