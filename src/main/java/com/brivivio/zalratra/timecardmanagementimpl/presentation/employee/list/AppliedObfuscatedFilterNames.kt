package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel

/**
 * Names of the filters that narrow the list, by filter kind only: which employees, statuses or
 * payroll policies were picked never leaves the device. The employee filter counts once it differs
 * from its default. No list yet (before the first filters arrive) gives no names.
 */
internal fun List<FilterModel>?.getAppliedObfuscatedFilterNames(): List<String> = orEmpty().mapNotNull { filter ->
    when (filter) {
        is FilterModel.EmployeeFilter -> "Employees".takeIf { filter.selectedOption != filter.defaultOption }
        is FilterModel.StatusFilter -> "Status".takeIf { filter.selectedOptions.isNotEmpty() }
        is FilterModel.PayrollPolicyFilter -> "PayrollPolicies".takeIf { filter.selectedOptions.isNotEmpty() }
    }
}
