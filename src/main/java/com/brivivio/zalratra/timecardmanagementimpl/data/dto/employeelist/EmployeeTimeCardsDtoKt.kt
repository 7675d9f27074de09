/*
 * Maps the decoded time-card response into the domain model and adds the paging token and image
 * base URL, which the DTO itself does not hold. The JvmName fixes the generated Java class name as
 * EmployeeTimeCardsDtoKt.
 */
@file:JvmName("EmployeeTimeCardsDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCards

internal fun EmployeeTimeCardsDto.toDomain(
    nextPageToken: String?,
    imageBaseUrl: String,
) = EmployeeTimeCards(
    payPeriod = payPeriod.toDomain(),
    timeCards = timeCards.map { it.toDomain(imageBaseUrl) },
    employeeAndCompanyIds = employeeAndCompanyIds.map { employeeAndCompanyId ->
        EmployeeAndCompanyId(
            employeeId = employeeAndCompanyId.employeeId,
            companyId = employeeAndCompanyId.companyId,
        )
    },
    nextPageToken = nextPageToken,
)
