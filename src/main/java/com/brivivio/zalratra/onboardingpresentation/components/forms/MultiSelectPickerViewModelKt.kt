/*
 * Builds the picker's starting state from the flow parameters. Available options are marked
 * selected when their code appears among the selected ones, and the filtered list starts as the
 * full available list.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import kotlinx.collections.immutable.toImmutableList

internal fun MultiSelectFlowParameters.toUiState(): MultiSelectPickerViewModel.UiState {
    // Matching is by code only, so an available option counts as selected even if its value
    // differs from the selected entry's.
    val selectedCodes = selectedOptions.map { it.code }

    // Initialize with available options from the parameters populated with their selected state when applicable
    val availableOptions = availableOptions.map { option ->
        MultiSelectPickerViewModel.UiState.MultiSelectChip(
            code = option.code,
            isSelected = selectedCodes.contains(option.code),
            value = option.value,
        )
    }.toImmutableList()

    // Initialize with selected options from the parameters.
    val selectedOptions = selectedOptions.map {
        MultiSelectPickerViewModel.UiState.MultiSelectChip(
            code = it.code,
            isSelected = true,
            value = it.value,
        )
    }.toImmutableList()

    return MultiSelectPickerViewModel.UiState(
        searchText = "",
        selectedOptions = selectedOptions,
        availableOptions = availableOptions,
        filteredAvailableOptions = availableOptions,
    )
}
