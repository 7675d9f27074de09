/*
 * Serializable level that pairs a required id with a value, which may be null.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCenterLevelDto(
    val id: String,
    val value: CostCenterValueDto?,
)
