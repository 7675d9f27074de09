/*
 * Serializable wrapper for one required display string; decoding fails without it.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCenterDisplayResponseDto(
    val displayString: String,
)
