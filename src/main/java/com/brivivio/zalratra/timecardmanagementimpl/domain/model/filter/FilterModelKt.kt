/*
 * Reads the current selections from a list of filters and maps filter options to domain types.
 * Each getter uses the first filter of its kind and ignores later filters of that kind, even when
 * the first one's selection is empty.
 */
@file:JvmName("FilterModelKt")

package com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PolicyType

internal fun FilterOption.Employee.toEmployeeLevel(): EmployeeLevel {
    return when (this) {
        is FilterOption.Employee.AllEmployees -> EmployeeLevel.All
        is FilterOption.Employee.DirectReports -> EmployeeLevel.DirectReports
    }
}

/**
 * Returns an empty list when the list holds no StatusFilter.
 */
internal fun List<FilterModel>.getSelectedStatusFilterOptions(): List<FilterOption.Status> {
    return firstNotNullOfOrNull { filter ->
        (filter as? FilterModel.StatusFilter)
            ?.selectedOptions
    } ?: emptyList()
}

internal fun List<FilterModel>.getSelectedPayrollPolicyFilterOptions(): List<FilterOption.PayrollPolicy> {
    return firstNotNullOfOrNull { filter ->
        (filter as? FilterModel.PayrollPolicyFilter)
            ?.selectedOptions
    } ?: emptyList()
}

/**
 * Returns null when the list holds no EmployeeFilter.
 */
internal fun List<FilterModel>.getSelectedEmployeeLevelFilterOption(): FilterOption.Employee? {
    return firstNotNullOfOrNull { filter ->
        (filter as? FilterModel.EmployeeFilter)
            ?.selectedOption
    }
}

/**
 * An EmployeeFilter always counts as one selection. For example, a StatusFilter with two selected
 * options plus an EmployeeFilter gives 3.
 */
internal fun List<FilterModel>.getSelectedOptionsCount(): Int {
    return sumOf { filter ->
        when (filter) {
            is FilterModel.EmployeeFilter -> 1
            is FilterModel.PayrollPolicyFilter -> filter.selectedOptions.size
            is FilterModel.StatusFilter -> filter.selectedOptions.size
        }
    }
}

/**
 * Carries over only id and name.
 */
internal fun PolicyType.toFilterOption(): FilterOption.PayrollPolicy {
    return FilterOption.PayrollPolicy(id = this.id, name = this.name)
}
