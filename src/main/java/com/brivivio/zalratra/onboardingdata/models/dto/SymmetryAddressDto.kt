/*
 * Models one postal address as six required strings under capitalized JSON keys.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is non-null, so the generated adapter rejects JSON that lacks a key or holds null.
 */
@JsonClass(generateAdapter = true)
data class SymmetryAddressDto(
    @param:Json(name = "Address1") val address1: String,
    @param:Json(name = "Address2") val address2: String,
    @param:Json(name = "City") val city: String,
    @param:Json(name = "State") val state: String,
    @param:Json(name = "Zip") val zip: String,
    @param:Json(name = "Country") val country: String,
)
