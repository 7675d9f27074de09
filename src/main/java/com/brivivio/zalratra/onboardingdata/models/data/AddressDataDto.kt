package com.brivivio.zalratra.onboardingdata.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body that saves a shipping address in CoreHR. Missing parts are sent as null.
 */
@JsonClass(generateAdapter = true)
data class AddressDataDto(
    @Json(name = "address1")
    val address1: String?,
    @Json(name = "address2")
    val address2: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "country")
    val country: String,
    @Json(name = "postalCode")
    val postalCode: String?,
    @Json(name = "state")
    val state: String?,
    @Json(name = "deliverable")
    val deliverable: Boolean,
)
