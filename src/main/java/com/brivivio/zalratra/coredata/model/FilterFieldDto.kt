/*
 * Moshi-mapped filter condition: a property, an operator string, and an optional single value or
 * list of values.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterFieldDto(
    @Json(name = "property") val property: String,
    @Json(name = "operator") val filterOperator: String,
    @Json(name = "value") val value: String?,
    @Json(name = "values") val values: List<String>?,
)
