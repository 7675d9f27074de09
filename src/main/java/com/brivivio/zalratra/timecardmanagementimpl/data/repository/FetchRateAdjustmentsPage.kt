/*
 * Issues one page request for rate adjustments, picking the employee or the supervisor endpoint of
 * the repository's timeApi by the view flag. The offset comes from the caller's current pagination
 * info. The raw Retrofit response is returned, so the caller reads both the body and the
 * total-count header.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.RateAdjustmentDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.toData
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createContextLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginationInfo
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import retrofit2.Response

// The breakdown flag and the page limit are left at the API's defaults.
internal suspend fun fetchRateAdjustmentsPage(
    isMyTimeCardView: Boolean,
    repository: TimeCardFormRepositoryImpl,
    employeeAndCompanyId: EmployeeAndCompanyId,
    type: RateAdjustmentType,
    currentPaginationInfo: PaginationInfo
): Response<List<RateAdjustmentDto>> = when (isMyTimeCardView) {
    true -> {
        // In the employee view the request is scoped to the employee as well as to the company.
        repository.timeApi.getEmployeeRateAdjustments(
            companyId = employeeAndCompanyId.companyId,
            employeeId = employeeAndCompanyId.employeeId,
            type = type.toData(),
            offset = currentPaginationInfo.paginationOffset,
            logAttributes = createContextLogAttribute(true)
        )
    }

    false -> {
        // The supervisor view sends only the companyId, with no employeeId.
        repository.timeApi.getSupervisorRateAdjustments(
            companyId = employeeAndCompanyId.companyId,
            type = type.toData(),
            offset = currentPaginationInfo.paginationOffset,
            logAttributes = createContextLogAttribute(false)
        )
    }
}
