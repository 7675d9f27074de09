/*
 * Keeps two lists of selected calendar filters: a committed one exposed as filtersUiState, and a
 * draft one exposed as localFilters. initFilters copies the committed list into the draft.
 * toggleFilter and clearFilters change only the draft, and updateFilters copies the draft back, so
 * collectors of filtersUiState see no edits until they are applied.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.filter

import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SelectedFiltersStateHandler {

    private val _filtersUiState = MutableStateFlow<PersistentList<CalendarFilterUi>>(persistentListOf())
    val filtersUiState: Flow<PersistentList<CalendarFilterUi>> = _filtersUiState.asStateFlow()

    private val _localFilters = MutableStateFlow<PersistentList<CalendarFilterUi>>(persistentListOf())
    val localFilters: Flow<PersistentList<CalendarFilterUi>> = _localFilters.asStateFlow()

    fun initFilters() {
        _localFilters.value = _filtersUiState.value
    }

    fun updateFilters() {
        // Skips the assignment when the lists are equal; a StateFlow would not emit an equal value
        // anyway.
        if (_localFilters.value == _filtersUiState.value) return

        _filtersUiState.value = _localFilters.value
    }

    fun toggleFilter(filter: CalendarFilterUi) {
        _localFilters.update {
            when {
                // Matching is by id only. A present filter is removed; otherwise it is appended
                // marked selected. For example, with draft [A], toggling A gives [] and toggling B
                // gives [A, B].
                it.any { toggled -> toggled.id == filter.id } -> it.filter { selected -> selected.id != filter.id }
                else -> it + filter.copySelected(true)
            }.toPersistentList()
        }
    }

    fun clearFilters() {
        _localFilters.value = persistentListOf()
    }
}
