/*
 * Serializable cost center value with a required code and a nullable description.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchCostCenterValueResponseDto(
    val code: String,
    val description: String?,
)
