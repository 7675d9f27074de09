/*
 * Pairs a required id string with a nullable code-and-title value; decoding fails if id is
 * missing.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CostCenterLevelDto(
    @SerialName("id") val id: String,
    @SerialName("value") val value: CostCenterValueDto?,
)
