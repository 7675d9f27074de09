/*
 * Decodes a pay period, its time cards and employee/company id pairs from JSON with
 * kotlinx.serialization.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "timecards" and "employees" differ from the property names, so renaming these
 * properties leaves the wire format unchanged.
 */
@Serializable
internal data class EmployeeTimeCardsDto(
    val payPeriod: EmployeeListPayPeriodDto,
    @SerialName("timecards") val timeCards: List<EmployeeListTimeCardDto>,
    @SerialName("employees") val employeeAndCompanyIds: List<EmployeeAndCompanyIdDto>,
)
