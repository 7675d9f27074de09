/*
 * Serializable shape of a titled group of decoded pay periods.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class GroupedPayPeriodDto(
    val title: String,
    val periods: List<PayPeriodDto>,
)
