/*
 * Builds the pager route for a single time card. The receiver's employeeId and companyId become a
 * one-element EmployeeAndCompanyId list, and the first argument is always null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeTimeCardPagerDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.ramcosta.composedestinations.spec.Direction

/**
 * The last argument is true for MyTimeCard and false for EmployeeTimeCard, and a new TimeCard
 * subtype needs its own branch.
 */
internal fun DestinationTo.TimeCardManagement.TimeCard.getDestination(): Direction =
    EmployeeTimeCardPagerDestination(
        EmployeeTimeCardPagerNavArgs(
            null,
            listOf(EmployeeAndCompanyId(employeeId, companyId)),
            when (this) {
                is DestinationTo.TimeCardManagement.TimeCard.MyTimeCard -> true
                is DestinationTo.TimeCardManagement.TimeCard.EmployeeTimeCard -> false
            },
        ),
    )
