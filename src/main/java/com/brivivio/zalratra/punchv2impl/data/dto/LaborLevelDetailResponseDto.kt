/*
 * Serializable record whose three fields all default to null, so a missing key still decodes
 * without error.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDetailResponseDto(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null
)
