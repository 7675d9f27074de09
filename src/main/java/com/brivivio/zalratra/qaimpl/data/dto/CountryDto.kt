/*
 * Serializable country entry; countryCode and name must be present, while a missing currencyCode
 * decodes as null.
 */
package com.brivivio.zalratra.qaimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CountryDto(
    val countryCode: String,
    val currencyCode: String? = null,
    val name: String
)
