/*
 * Drives a date range picker. It reads the repository's date range filter state, turns each loaded
 * date range filter into a UI model in uiState, and exposes the first selected one. Applying a
 * choice writes it to the repository and then emits a one-off ReturnResult event. Picking a custom
 * range only stores the dates. Properties are declared above init, so they are set before
 * observeFilters starts collecting.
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
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeOptionUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal class DateRangePickerViewModel(
    private val recognitionFilterRepository: RecognitionFilterRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * Requested once, at construction, for the DateRange type only.
     */
    private val filterState = recognitionFilterRepository.getRecognitionFilterState(
        filterTypes = listOf(RecognitionFilterType.DateRange),
    )

    private val _uiState = MutableStateFlow(UiState())
    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        observeFilters()
    }

    /**
     * The repository is updated first, outside any coroutine. The result event is sent afterwards
     * from a launched coroutine, so observers of the event see it after the apply call has been
     * made.
     */
    fun onApplyFilterSelection(selected: DateRangeOptionUiModel) {
        recognitionFilterRepository.applyDateRangeFilter(
            selected = selected.mapToData(),
        )

        launch {
            _uiEvent.send(UiEvent.ReturnResult(selected.toResult()))
        }
    }

    /**
     * Only stores the custom start and end dates. Nothing is applied and no event is sent, so
     * onApplyFilterSelection is still needed to confirm.
     */
    fun onCustomDateRangeOptionSelected(option: DateRangeOptionUiModel.Custom) {
        recognitionFilterRepository.updateCustomDateRangeOption(
            option = RecognitionFilterOption.DateRange.Custom(
                startDate = option.startDate,
                endDate = option.endDate,
            ),
        )
    }

    private fun observeFilters() {
        launch {
            // Loading states are ignored, so the last loaded filters stay in uiState until the
            // next Loaded arrives.
            filterState.collectLatest { state ->
                when (state) {
                    is RecognitionFilterState.Loaded -> {
                        // Replaces the whole list. filterIsInstance drops any non-date-range
                        // entries, and an empty result leaves no selection.
                        _uiState.update { currentState ->
                            currentState.copy(
                                filters = state.filters
                                    .filterIsInstance<RecognitionFilter.DateRangeFilter>()
                                    .map { dateRangeFilter ->
                                        DateRangeFilterUiModel.from(dateRangeFilter)
                                    },
                            )
                        }
                    }

                    is RecognitionFilterState.Loading -> Unit
                }
            }
        }
    }

    interface UiEvent : PctyUiEvent {
        data class ReturnResult(val result: DateRangePickerResult) : UiEvent
    }

    data class UiState(
        val filters: List<DateRangeFilterUiModel> = emptyList(),
    ) {
        /**
         * This is an initializer, not a getter, so it is recomputed on every copy. For [A
         * unselected, B selected, C selected] it is B, and with none selected it is null.
         */
        val selectedDateRangeFilter: DateRangeFilterUiModel? =
            filters.firstOrNull { it.isSelected }
    }
}
