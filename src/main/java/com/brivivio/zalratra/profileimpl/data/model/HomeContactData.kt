/*
 * Moshi model for a home contact, with nine nullable string fields that stay null when their JSON
 * key is absent; HomeContactDataKt converts it to the domain HomeContact.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeContactData(
    @Json(name = "address1") val address1: String? = null,
    @Json(name = "address2") val address2: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "mobile") val mobile: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "state") val state: String? = null,
    @Json(name = "zipcode") val zipcode: String? = null,
)
