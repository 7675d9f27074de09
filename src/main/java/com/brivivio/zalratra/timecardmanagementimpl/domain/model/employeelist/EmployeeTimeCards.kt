/*
 * Holds one page of time cards for a pay period, along with their employee and company ids; a null
 * nextPageToken makes hasMorePages false.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId

data class EmployeeTimeCards(
    val payPeriod: EmployeeListPayPeriod,
    val timeCards: List<EmployeeListTimeCard>,
    val employeeAndCompanyIds: List<EmployeeAndCompanyId>,
    val nextPageToken: String?,
)
