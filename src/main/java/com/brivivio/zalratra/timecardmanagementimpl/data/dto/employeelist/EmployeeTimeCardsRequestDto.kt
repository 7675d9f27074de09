/*
 * Request body that selects time cards by pay period ids and status values; its JSON keys match
 * the property names.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeTimeCardsRequestDto(
    val payPeriodIds: List<String>,
    val status: List<String>,
)
