/*
 * Stores an address as eight nullable strings, so Moshi accepts JSON where any key is missing or
 * null and a partly filled address still parses.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ShippingAddressTaskField(
    @Json(name = "id") val id: String?,
    @Json(name = "fullName") val fullName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "address1") val address1: String?,
    @Json(name = "address2") val address2: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "postalCode") val postalCode: String?,
    @Json(name = "state") val state: String?
)
