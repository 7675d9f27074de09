/*
 * Serializable cost center record; all three string fields are required when decoding.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CostCenterDto(
    val id: String,
    val level: String,
    val description: String
)
