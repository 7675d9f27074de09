package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Batch metadata.
 */
@JsonClass(generateAdapter = true)
data class PayrollBatchDto(
    @param:Json(name = "key") val key: String,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "type") val type: String,
    @param:Json(name = "status") val status: BatchStatusDto,
    @param:Json(name = "checkCount") val checkCount: Int?,
)
