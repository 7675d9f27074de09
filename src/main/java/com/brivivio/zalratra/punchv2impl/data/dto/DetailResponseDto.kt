/*
 * Serializable detail of an id, code and description, nested in CostCentersResponseDto; any
 * missing key decodes as null.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DetailResponseDto(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null,
)
