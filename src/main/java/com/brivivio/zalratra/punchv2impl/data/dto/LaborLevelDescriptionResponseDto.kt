/*
 * Serializable labor-level description payload; all five fields default to null, so input missing
 * any key still decodes.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDescriptionResponseDto(
    val code: Int? = null,
    val description: String? = null,
    val editable: Boolean? = null,
    val value: String? = null,
    val laborLevelDetailDescription: String? = null,
)
