/*
 * Carries a pay period's hour totals and the supervisor and employee approval flags for
 * kotlinx.serialization; every field is nullable.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys ot and ot2 fill overtime and overtime2, and every other property uses its own name
 * as its key.
 */
@Serializable
data class PayPeriodSummaryDto(
    val totals: Double?,
    val regular: Double?,
    @SerialName("ot") val overtime: Double?,
    @SerialName("ot2") val overtime2: Double?,
    val unpaidTime: Double?,
    val adjustments: Double?,
    val supervisorApproved: Boolean?,
    val employeeApproved: Boolean?,
)
