/*
 * Runs a searchable multi-select picker. State is built once from the flow parameters, and each
 * user action replaces it through MutableStateFlow.update; the screen observes it via uiState.
 * Chips match by data-class equality, which includes isSelected, so toggles and removals affect
 * only entries whose flag equals the clicked chip's. Submitting maps the selection back into the
 * parameters and sends it as an event.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.SearchChip
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MultiSelectPickerViewModel(
    private val params: MultiSelectFlowParameters,
) : ViewModelWithParameters<MultiSelectFlowParameters>(), UserSessionViewModel {
    sealed interface UiEvent: PctyUiEvent {
        data class Submit(val result: MultiSelectFlowParameters) : UiEvent
    }

    data class UiState(
        val searchText: String,
        val selectedOptions: ImmutableList<MultiSelectChip>,
        val availableOptions: ImmutableList<MultiSelectChip>,
        val filteredAvailableOptions: ImmutableList<MultiSelectChip>,
    ) {
        /**
         * Evaluated in the constructor, so every copy() recomputes it from the new filtered list.
         */
        val isEmpty: Boolean = filteredAvailableOptions.isEmpty()

        data class MultiSelectChip(
            val code: String,
            val isSelected: Boolean,
            val value: String,
        ) : SearchChip {
            // Declared in the body, so equals ignores it and chips compare by code, isSelected and
            // value.
            override val displayText: UiText = UiText.DynamicString(value)
        }
    }

    /**
     * Chips clicked here come from selectedOptions with isSelected true, so they match the
     * selected entries in the available lists, which flip back to false.
     */
    fun onChipClick(
        selected: UiState.MultiSelectChip
    ) = _uiState.update { current ->
        removeSelected(current, selected)
    }

    /**
     * Case-insensitive substring match on the shown value, so "an" keeps "Banana" and an empty
     * value keeps every option.
     */
    fun onSearchValueChange(
        value: String
    ) = _uiState.update { current ->
        current.copy(
            searchText = value,
            filteredAvailableOptions = current.availableOptions.filter { MultiSelectChip ->
                MultiSelectChip.value.contains(value, ignoreCase = true)
            }.toImmutableList(),
        )
    }

    /**
     * A chip clicked while selected is removed from the selection; otherwise a selected copy is
     * appended, and the search text is cleared either way.
     */
    fun onOptionClick(
        selected: UiState.MultiSelectChip
    ) = _uiState.update { current ->
        val available = current.availableOptions.mapSelectedOption(selected)
        val filteredAvailable = current.filteredAvailableOptions.mapSelectedOption(selected)
        val selected = if (selected.isSelected) {
            current.selectedOptions.minus(selected).toImmutableList()
        } else {
            current.selectedOptions.plus(selected.copy(isSelected = true)).toImmutableList()
        }
        current.copy(
            searchText = "",
            selectedOptions = selected,
            availableOptions = available,
            filteredAvailableOptions = filteredAvailable,
        )
    }

    fun onBackspaceClick() = _uiState.update { current ->
        // Removes the last selected item, if any
        current.selectedOptions.lastOrNull()?.let {
            removeSelected(current, it)
        } ?: current
    }

    fun onSubmitClick() {
        // The selection is read when the coroutine runs, and only each chip's code and value are
        // passed on.
        launch {
            _uiEvent.send(
                UiEvent.Submit(
                    params.copy(
                        selectedOptions = uiState.value.selectedOptions.map {
                            MultiSelectFlowParameters.MultiSelectOption(it.code, it.value)
                        }
                    )
                )
            )
        }
    }
    /**
     * Flips isSelected on every entry equal to the chip, flag included; if no entry is equal, the
     * contents stay the same.
     */
    private fun ImmutableList<UiState.MultiSelectChip>.mapSelectedOption(
        select: UiState.MultiSelectChip
    ): ImmutableList<UiState.MultiSelectChip> {
        return map { item ->
            if (item == select) {
                item.copy(isSelected = !item.isSelected)
            } else {
                item
            }
        }.toImmutableList()
    }

    private fun removeSelected(
        current: UiState,
        selected: UiState.MultiSelectChip,
    ): UiState {
        val selectedOptions = current.selectedOptions.minus(selected).toImmutableList()
        val availableOptions = current.availableOptions.mapSelectedOption(selected)
        // minus drops the first equal entry. Once the selection is empty, the filter resets to the
        // full list and the search clears, while removing B from [A, B] keeps both.
        val filteredAvailableOptions = if (selectedOptions.isEmpty()) {
            availableOptions
        } else {
            current.filteredAvailableOptions.mapSelectedOption(selected)
        }
        return current.copy(
            searchText = if (selectedOptions.isEmpty()) "" else current.searchText,
            selectedOptions = selectedOptions,
            availableOptions = availableOptions,
            filteredAvailableOptions = filteredAvailableOptions,
        )
    }

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(params.toUiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
}
