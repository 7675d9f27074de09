/*
 * Holds a level's code and title, each serialized under its own name and either nullable.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CostCenterValueDto(
    @SerialName("code") val code: String?,
    @SerialName("title") val title: String?,
)
