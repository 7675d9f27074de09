/*
 * Holds assignments as a list of lists, empty when the key is missing.
 */
package com.brivivio.zalratra.qaimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SuggestedAssignmentsDto(
    val collection: List<List<AssignmentDto>> = emptyList(),
)
