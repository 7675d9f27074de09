/*
 * Serializable wrapper for a country list; input without a collection field decodes as an empty
 * list.
 */
package com.brivivio.zalratra.qaimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CountriesDto(
    val collection: List<CountryDto> = emptyList()
)
