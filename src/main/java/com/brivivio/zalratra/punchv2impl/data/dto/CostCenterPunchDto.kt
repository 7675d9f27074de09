/*
 * Wraps the level entries as one non-null list, serialized under the key levels.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CostCenterPunchDto(
    @SerialName("levels") val levels: List<CostCenterLevelDto>,
)
