/*
 * Builds the badge filter screen's state from the repository's badge filter and the user's search
 * text, and reports the user's choice back. Only loaded repository states that contain a badge
 * filter feed the screen. These are mapped to UI options, combined with the search text, and
 * exposed as one UiState. Applying a selection writes it to the repository and then emits a
 * navigate-up event. Cancelling only emits the event.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.filterBySearchValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class BadgeFilterViewModel(
    private val recognitionFilterRepository: RecognitionFilterRepository,
) : ViewModel(), UserSessionViewModel {

    private val searchValue = MutableStateFlow("")

    /**
     * Non-loaded states are dropped. A loaded state with no BadgeFilter in its list emits nothing,
     * so the screen keeps its last state.
     */
    private val badges: Flow<RecognitionFilter.BadgeFilter> =
        recognitionFilterRepository.getRecognitionFilterState(listOf(RecognitionFilterType.Badge))
            .filterIsInstance<RecognitionFilterState.Loaded>()
            .mapNotNull { it.filters.filterIsInstance<RecognitionFilter.BadgeFilter>().firstOrNull() }

    private val badgesOptions = badges.map { badgeFilter ->
        badgeFilter.options.map { badge ->
            BadgeOptionUiModel.from(badge)
        }
    }

    data class UiState(
        val searchValue: String = "",
        val badges: List<BadgeOptionUiModel> = emptyList(),
        val optionsState: PctyPickerState = PctyPickerState.Loading,
        val initiallySelectedOption: BadgeOptionUiModel? = null
    ) {
        /**
         * Whitespace-only search counts as no search, so an empty list then shows no message.
         */
        val showNoBadgesMatchSearchMessage: Boolean
            get() = searchValue.isNotBlank() && badges.isEmpty()
    }

    /**
     * combine emits only after all three sources have emitted, so until the first badge filter
     * arrives the default UiState, with a Loading picker, is what collectors see.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            badges,
            badgesOptions,
            searchValue
        ) { badgeFilter, badges, searchValue ->
            val filteredBadges = badges.filterBySearchValue(searchValue.trim())
            UiState(
                searchValue = searchValue,
                badges = filteredBadges,
                optionsState = badgeFilter.optionsState,
                initiallySelectedOption = badgeFilter.selected?.let { BadgeOptionUiModel.from(it) }
            )
        },
        UiState()
    )

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateUp(val result: BadgeFilterResult) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onBadgeSearchValueChange(searchValue: String) {
        this.searchValue.value = searchValue
    }

    /**
     * Cancel leaves the repository's badge filter unchanged.
     */
    fun onFilterByBadgesFilterCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp(BadgeFilterResult.Cancelled))
        }
    }

    fun onApplyBadgeFilter(selected: BadgeOptionUiModel?) {
        // The repository is updated before the navigate event is sent, and a null selection is
        // passed on as null.
        recognitionFilterRepository.applyBadgeFilter(selected?.mapToData())
        launch {
            _uiEvent.send(UiEvent.NavigateUp(BadgeFilterResult.FilterSelected))
        }
    }
}
