/*
 * Describes the three filter kinds, each holding its available options, its defaults and the
 * current selection. Status and payroll policy filters allow several selections and start empty.
 * The employee filter always holds exactly one selection. Parcelable lets the filters be stored in
 * a Bundle.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over the three kinds is exhaustive without an else branch.
 */
sealed interface FilterModel : Parcelable {

    @Parcelize
    data class StatusFilter(
        val defaultOptions: List<FilterOption.Status> = emptyList(),
        val selectedOptions: List<FilterOption.Status> = emptyList(),
        val options: List<FilterOption.Status> = listOf(
            FilterOption.Status.Corrections,
            FilterOption.Status.Errors,
            FilterOption.Status.RequiresApproval,
            FilterOption.Status.Approved
        )
    ) : FilterModel

    /**
     * Options have no default and must be supplied, unlike the other two kinds.
     */
    @Parcelize
    data class PayrollPolicyFilter(
        val defaultOptions: List<FilterOption.PayrollPolicy> = emptyList(),
        val selectedOptions: List<FilterOption.PayrollPolicy> = emptyList(),
        val options: List<FilterOption.PayrollPolicy>
    ) : FilterModel

    @Parcelize
    data class EmployeeFilter(
        val defaultOption: FilterOption.Employee = FilterOption.Employee.DirectReports,
        val selectedOption: FilterOption.Employee = FilterOption.Employee.DirectReports,
        val options: List<FilterOption.Employee> = listOf(
            FilterOption.Employee.DirectReports,
            FilterOption.Employee.AllEmployees
        )
    ) : FilterModel
}
