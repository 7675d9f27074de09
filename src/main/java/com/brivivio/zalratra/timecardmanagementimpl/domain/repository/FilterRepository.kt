/*
 * Holds filter state for time card lists: an employee-level filter, plus two maps keyed by
 * employee option. One holds the home payroll policy filter and the other the payroll policy
 * options loaded for that option, and both are exposed as StateFlow maps.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface FilterRepository {
    val employeeFilterState: Flow<FilterModel.EmployeeFilter>

    /**
     * A StateFlow always holds a current map keyed by employee filter option.
     * employeeFilterState is a plain Flow with no such guarantee.
     */
    val homePayrollPolicyFilterState: StateFlow<Map<FilterOption.Employee, FilterModel.PayrollPolicyFilter?>>

    suspend fun applyEmployeeLevelFilter(selected: FilterOption.Employee)

    fun applyHomePayrollPolicyFilter(
        employeeFilterOption: FilterOption.Employee,
        payrollPolicyFilter: FilterModel.PayrollPolicyFilter?
    )

    fun resetHomePayrollPolicyFilter()

    fun setPayrollPolicyOptions(
        employeeFilterOption: FilterOption.Employee,
        options: Result<List<FilterOption.PayrollPolicy>>
    )

    /**
     * Values are Result, so a failed options load stays stored under its employee option alongside
     * successful ones.
     */
    val payrollPolicyOptions: StateFlow<Map<FilterOption.Employee, Result<List<FilterOption.PayrollPolicy>>>>
}
