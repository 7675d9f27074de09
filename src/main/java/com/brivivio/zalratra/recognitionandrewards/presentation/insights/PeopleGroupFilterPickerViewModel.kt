/*
 * Backs a picker for the people-group recognition filter. On creation it subscribes to the
 * repository's filter state, restricted to the people-group type, and republishes the people-group
 * entries as UI models in uiState. When the user picks an option, the option is converted to its
 * data-layer form and handed to the repository. It is then emitted as a ReturnResult event on
 * uiEvent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupOptionUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal class PeopleGroupFilterPickerViewModel(
    private val recognitionFilterRepository: RecognitionFilterRepository,
) : ViewModel(), UserSessionViewModel {
    /**
     * Requested once per ViewModel, so every collection below observes the same people-group-only
     * state source.
     */
    private val filterState = recognitionFilterRepository.getRecognitionFilterState(
        listOf(RecognitionFilterType.PeopleGroup),
    )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // The init block comes after the property initializers, so filterState and _uiState
        // already exist when collection starts updating the state.
        observeFilters()
    }

    fun onApplyFilterSelection(selected: PeopleGroupOptionUiModel) {
        val peopleGroupFilter = selected.mapToData()
        // The repository receives the selection before the result event is queued.
        recognitionFilterRepository.applyPeopleGroupFilter(peopleGroupFilter)
        launch {
            _uiEvent.send(
                UiEvent.ReturnResult(selectedOption = peopleGroupFilter),
            )
        }
    }

    private fun observeFilters() {
        launch {
            // collectLatest cancels work on an older state as soon as a newer one arrives.
            filterState.collectLatest { filterState ->
                when (filterState) {
                    is RecognitionFilterState.Loaded -> {
                        val filterList = filterState.filters
                            .filterIsInstance<RecognitionFilter.PeopleGroupFilter>()
                            .map { PeopleGroupFilterUiModel.from(it) }
                        _uiState.update { it.copy(filters = filterList) }
                    }
                    // Loading keeps the previous list. Before the first Loaded state, filters
                    // stays null, which tells "not loaded yet" apart from an empty list.
                    RecognitionFilterState.Loading -> Unit
                }
            }
        }
    }

    data class UiState(
        val filters: List<PeopleGroupFilterUiModel>? = null,
    ) {
        /**
         * This is recomputed on every copy because copy reruns the constructor. For filters [A
         * unselected, B selected, C selected] it yields B. It is null when filters is null or
         * nothing is selected, and equals ignores it.
         */
        val selectedPeopleGroupFilter: PeopleGroupFilterUiModel? = filters?.firstOrNull { it.isSelected }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class ReturnResult(val selectedOption: RecognitionFilterOption.PeopleGroup) : UiEvent
    }
}
