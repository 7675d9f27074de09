/*
 * Count of shift requests as decoded; total is nullable, so consumers must handle its absence.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.dashboard

import kotlinx.serialization.Serializable

@Serializable
data class ShiftRequestCountDto(
    val total: Int?,
)
