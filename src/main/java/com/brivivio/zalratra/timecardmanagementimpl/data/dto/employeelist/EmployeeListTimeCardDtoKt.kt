/*
 * Maps the employee-list time card transfer object into its domain model, copying most fields
 * unchanged while building the image address from a base URL and converting the status and summary
 * through their own mappers.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toTotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeListTimeCard

/**
 * The separate employeeId and companyId are joined into one EmployeeAndCompanyId value, and the
 * nullable imageUrl goes to createImageUrl as it stands, leaving any null handling to that
 * function.
 */
internal fun EmployeeListTimeCardDto.toDomain(imageBaseUrl: String) = EmployeeListTimeCard(
    policyId = policyId,
    firstName = firstName,
    lastName = lastName,
    imageUrl = createImageUrl(imageBaseUrl, imageUrl),
    jobTitle = jobTitle,
    employeeAndCompanyId = EmployeeAndCompanyId(employeeId = employeeId, companyId = companyId),
    correctionsCount = correctionsCount,
    errorsCount = errorsCount,
    approvalStatusCode = approvalStatusCode.toDomain(),
    summary = summary.toTotalsSummary()
)
