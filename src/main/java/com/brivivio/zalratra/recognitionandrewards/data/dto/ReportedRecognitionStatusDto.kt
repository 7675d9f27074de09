/*
 * Status of a report on a recognition, read from the camelCase API values.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReportedRecognitionStatusDto {
    @Json(name = "notReported")
    NotReported,

    @Json(name = "reported")
    Reported,

    @Json(name = "resolved")
    Resolved,
}
