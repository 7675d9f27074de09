/*
 * Serializable punch that carries its cost center levels as an ordered list.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCenterPunchDto(
    val levels: List<CostCenterLevelDto>,
)
