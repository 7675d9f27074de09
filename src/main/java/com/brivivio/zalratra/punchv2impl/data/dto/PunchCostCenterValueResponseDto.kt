/*
 * Serializable cost center value holding a required code and a nullable description.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchCostCenterValueResponseDto(
    val code: String,
    val description: String?,
)
