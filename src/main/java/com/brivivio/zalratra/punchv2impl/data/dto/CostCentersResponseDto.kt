/*
 * Serializable holder of an id, a name and a nested detail; any missing key decodes as null.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCentersResponseDto(
    val id: Int? = null,
    val name: String? = null,
    val detail: DetailResponseDto? = null,
)
