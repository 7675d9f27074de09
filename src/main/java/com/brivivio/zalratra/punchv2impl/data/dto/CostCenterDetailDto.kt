/*
 * Serializable cost center record; decoding fails unless all four fields appear.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCenterDetailDto(
    val costCenterId: Int,
    val level: Int,
    val code: String,
    val name: String,
)
