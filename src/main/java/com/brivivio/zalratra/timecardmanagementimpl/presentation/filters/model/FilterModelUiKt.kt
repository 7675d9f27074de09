/*
 * Top-level helpers for lists of UI filters. They convert each filter kind to and from the domain,
 * check option membership, replace filters by their concrete kind and count active selections for
 * display.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel

/**
 * Only the employee filter takes the enabled flag; the other two kinds are converted without it.
 */
internal fun FilterModel.toUiModel(isEmployeeFilterEnabled: Boolean): FilterModelUi<out FilterOptionUiModel> = when (this) {
    is FilterModel.EmployeeFilter -> toUiModel(isEnabled = isEmployeeFilterEnabled)
    is FilterModel.PayrollPolicyFilter -> toUiModel()
    is FilterModel.StatusFilter -> toUiModel()
}

internal fun FilterModelUi<out FilterOptionUiModel>.toDomain(): FilterModel = when (this) {
    is PayrollPolicyFilterModelUi -> toDomain()
    is StatusFilterModelUi -> toDomain()
    is EmployeeFilterModelUi -> toDomain()
}

fun FilterModelUi<out FilterOptionUiModel>.isOptionSelected(option: FilterOptionUiModel): Boolean = when (this) {
    is FilterModelUi.SingleSelectPickerUiModel<*> -> this.selected == option
    is FilterModelUi.MultiSelectPickerUiModel<*> -> option in this.selected
}

/**
 * An entry is replaced when its runtime class equals the given filter's, so each concrete class
 * acts as the filter's identity. Order is kept, and if no class matches, the result equals the
 * input.
 */
fun List<FilterModelUi<out FilterOptionUiModel>>.updateFilter(
    filterModel: FilterModelUi<out FilterOptionUiModel>,
) = map { if (it::class == filterModel::class) filterModel else it }

/**
 * Updates are applied in order, so when two updates share a class the later one wins.
 */
fun List<FilterModelUi<out FilterOptionUiModel>>.updateFilters(filters: List<FilterModelUi<out FilterOptionUiModel>>) =
    filters.fold(this) { result, filterModel ->
        result.updateFilter(filterModel)
    }

/**
 * Each single-select filter adds 1 even at its default, and each multi-select adds its selection
 * size; for example, an employee filter plus a multi-select with two picks gives 3.
 */
fun List<FilterModelUi<out FilterOptionUiModel>>.getSelectedFiltersOptionsCount(): Int =
    sumOf { filterModel ->
        when (filterModel) {
            is FilterModelUi.MultiSelectPickerUiModel<*> -> filterModel.selected.size
            is FilterModelUi.SingleSelectPickerUiModel<*> -> 1
        }
    }
