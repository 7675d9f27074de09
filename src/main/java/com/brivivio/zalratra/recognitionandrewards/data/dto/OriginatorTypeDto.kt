/*
 * Lowercase JSON values employee and company map onto these two cases through their @Json names.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class OriginatorTypeDto {
    @Json(name = "employee")
    Employee,

    @Json(name = "company")
    Company,
}
