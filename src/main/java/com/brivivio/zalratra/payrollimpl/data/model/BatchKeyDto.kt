package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One entry of the approve request body: the key of a batch to approve.
 */
@JsonClass(generateAdapter = true)
data class BatchKeyDto(
    @Json(name = "key") val key: String,
)
