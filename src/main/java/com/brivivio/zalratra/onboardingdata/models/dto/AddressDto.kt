package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A stored address as CoreHR returns it; only addressId is always present.
 */
@JsonClass(generateAdapter = true)
data class AddressDto(
    @Json(name = "addressId")
    val addressId: String,
    @Json(name = "address1")
    val address1: String?,
    @Json(name = "address2")
    val address2: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "postalCode")
    val postalCode: String?,
    @Json(name = "state")
    val state: String?,
)
