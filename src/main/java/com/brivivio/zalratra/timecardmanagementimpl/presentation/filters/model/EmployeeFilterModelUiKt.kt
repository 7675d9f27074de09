/*
 * Converts the employee filter between its domain form and its UI form, mapping each option case
 * one-to-one in both directions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import kotlinx.collections.immutable.toImmutableList

/**
 * The header is always the employees header resource and the subtitle always null; isEnabled is
 * true unless the caller passes a value.
 */
internal fun FilterModel.EmployeeFilter.toUiModel(
    isEnabled: Boolean = true,
): EmployeeFilterModelUi = EmployeeFilterModelUi(
    options = options.map { it.toUiModel() }.toImmutableList(),
    headerText = UiText.StringResource(R.string.tcm_filter_employees_header),
    headerSubtitle = null,
    default = defaultOption.toUiModel(),
    selected = selectedOption.toUiModel(),
    isEnabled = isEnabled,
)

/**
 * Only the selection and the option list go back to the domain; the UI default is not passed to
 * the domain constructor.
 */
internal fun EmployeeFilterModelUi.toDomain(): FilterModel.EmployeeFilter = FilterModel.EmployeeFilter(
    selectedOption = selected.toDomain(),
    options = options.map { it.toDomain() },
)

fun FilterOption.Employee.toUiModel(): EmployeeFilterOptionUiModel = when (this) {
    is FilterOption.Employee.AllEmployees -> EmployeeFilterOptionUiModel.AllEmployees
    is FilterOption.Employee.DirectReports -> EmployeeFilterOptionUiModel.DirectReports
}

/**
 * This when has no else branch, so a new option case stops compilation until it is mapped here and
 * in toUiModel above.
 */
fun EmployeeFilterOptionUiModel.toDomain(): FilterOption.Employee = when (this) {
    EmployeeFilterOptionUiModel.AllEmployees -> FilterOption.Employee.AllEmployees
    EmployeeFilterOptionUiModel.DirectReports -> FilterOption.Employee.DirectReports
}
