/*
 * Backs the employee time-card filters screen. It reads the filter list from the navigation
 * arguments and keeps every filter except the employee filter as editable UI models in a state
 * flow. Each user action is reported to the analytics tracker. Edits and resets rewrite that
 * state. Apply converts the edited filters back to domain models, puts the unchanged employee
 * filter first and sends the list as a navigate-up result through the event channel. Close
 * navigates up without a result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter.FiltersScreenContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.updateFilter
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.updateFilters
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class EmployeesTimeCardsFiltersViewModel(
    savedStateHandle: SavedStateHandle,
    private val employeesTimeCardsFiltersAnalyticsTracker: EmployeesTimeCardsFiltersAnalyticsTracker,
) : ViewModel(), UserSessionViewModel, FiltersScreenContract {

    /**
     * Arguments are read from the SavedStateHandle, so they are available again after the state is
     * restored.
     */
    private val navArgs: EmployeesTimeCardsFiltersScreenNavArgs =
        EmployeesTimeCardsFiltersScreenDestination.argsFrom(savedStateHandle)

    // The employee filter is not shown for editing but is prepended to the result
    private val employeeFilter = navArgs.filters.first { it is FilterModel.EmployeeFilter }

    private val _uiState = MutableStateFlow(
        UiState(
            // Employee filter is excluded.
            filters = navArgs.filters
                .filter { it !is FilterModel.EmployeeFilter }
                .map { it.toUiModel(false) }
                .toImmutableList(),
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        employeesTimeCardsFiltersAnalyticsTracker.trackScreenPresentation()
    }

    override fun onFilterChange(filter: FilterModelUi<out FilterOptionUiModel>) {
        // update applies the change atomically against the latest state, so a concurrent edit is
        // not lost.
        _uiState.update { it.copy(filters = it.filters.updateFilter(filter).toImmutableList()) }
    }

    override fun onReloadFilterClick() {
        // No-op
    }

    override fun onApplyButtonClick() {
        // Analytics receives the filters as they are when the user taps, before the result event
        // is built.
        employeesTimeCardsFiltersAnalyticsTracker.trackApplyTapped(_uiState.value.filters)
        launch {
            _uiEvent.send(
                UiEvent.NavigateUpWithResult(
                    EmployeesTimeCardsFiltersScreenNavigationResult(
                        filters = listOf(employeeFilter) + _uiState.value.filters.map { it.toDomain() },
                    ),
                ),
            )
        }
    }

    override fun onResetButtonClick() {
        employeesTimeCardsFiltersAnalyticsTracker.trackResetTapped(_uiState.value.filters)
        // Only enabled filters go back to their default values; disabled filters keep their
        // current selections.
        val filtersToUpdate = _uiState.value.filters
            .filter { filter -> filter.isEnabled }
            .map { filter -> filter.setDefaultValue() }
        _uiState.update {
            it.copy(
                filters = it.filters.updateFilters(filtersToUpdate).toImmutableList(),
            )
        }
    }

    override fun onCloseButtonClick() {
        employeesTimeCardsFiltersAnalyticsTracker.trackCloseTapped()
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    data class UiState(
        // Employee filter is excluded.
        val filters: ImmutableList<FilterModelUi<out FilterOptionUiModel>>,
    ) {
        /**
         * This is computed once when each UiState is constructed, so every copy recomputes it. A
         * state whose only non-default filter is disabled leaves reset off.
         */
        val isResetEnabled: Boolean = filters.any { !it.isDefaultSelected() && it.isEnabled }
    }

    /**
     * NavigateUp closes the screen without a result; NavigateUpWithResult carries the combined
     * filters back to the caller.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateUpWithResult(val result: EmployeesTimeCardsFiltersScreenNavigationResult) : UiEvent
    }
}
