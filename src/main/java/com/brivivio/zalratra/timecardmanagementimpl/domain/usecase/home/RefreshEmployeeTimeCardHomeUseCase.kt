/*
 * Reloads the employee time card home through the repository for one employee filter and a set of
 * payroll policies. It then maps each returned policy type to a filter option and stores that list
 * against the filter in the filter repository. Nothing is returned, so callers read the outcome
 * only from the filter repository.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.toEmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.toFilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardManagementRepository

internal class RefreshEmployeeTimeCardHomeUseCase(
    private val timeCardManagementRepository: TimeCardManagementRepository,
    private val filterRepository: FilterRepository
) {
    suspend operator fun invoke(
        employeeFilter: FilterOption.Employee,
        payrollPolicyIds: List<String>,
        forceRefresh: Boolean
    ) {
        val employeeLevel = employeeFilter.toEmployeeLevel()
        // forceRefresh is passed through unchanged to the repository.
        val result = timeCardManagementRepository.getEmployeeTimeCardHome(
            employeeLevel, payrollPolicyIds, forceRefresh
        )

        val filterOptions =
            result.map { home ->
                home.policyTypes.map {
                    it.toFilterOption()
                }
            }

        // A failed load is stored too, as a Result carrying the repository's failure in place of
        // options.
        filterRepository.setPayrollPolicyOptions(employeeFilter, filterOptions)
    }
}
