/*
 * Serializable shape of one cost-center level, with its level name, value id and value text.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.Serializable

@Serializable
data class TimeCardCostCenterDto(
    val level: Int,
    val levelName: String,
    val valueId: String,
    val value: String
)
