/*
 * One filter condition; Moshi writes filterOperator under the JSON key "operator" and the other
 * fields under their own names.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterFieldDto(
    @Json(name="property") val property: String,
    @Json(name="operator") val filterOperator: String,
    @Json(name="value") val value: String
)
