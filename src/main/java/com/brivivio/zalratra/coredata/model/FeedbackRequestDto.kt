/*
 * Moshi request body for submitting feedback, with a generated adapter; each @Json name fixes the
 * wire key, so companyId is sent as companyID whatever the property is called.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequestDto(
    @Json(name = "feedbackMessage")
    val feedbackMessage: String,
    @Json(name = "deviceModel")
    val deviceModel: String?,
    @Json(name = "timezone")
    val timezone: String?,
    @Json(name = "additionalInfo")
    val additionalInfo: AdditionalInfoDto?,
    @Json(name = "companyID")
    val companyId: String? = null,
    @Json(name = "username")
    val username: String? = null,
    @Json(name = "email")
    val email: String? = null,
) {
    /**
     * Nested object sent under additionalInfo; deviceBrand is required whenever the object is
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class AdditionalInfoDto(
        @Json(name = "deviceBrand")
        val deviceBrand: String,
    )
}
