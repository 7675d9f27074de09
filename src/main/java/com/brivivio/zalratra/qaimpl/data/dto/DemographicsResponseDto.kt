/*
 * kotlinx.serialization response model; either field becomes null when absent from the JSON.
 */
package com.brivivio.zalratra.qaimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DemographicsResponseDto(
    val countries: CountriesDto? = null,
    val suggestedAssignments: SuggestedAssignmentsDto? = null,
)
