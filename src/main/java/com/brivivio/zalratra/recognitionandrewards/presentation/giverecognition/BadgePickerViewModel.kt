/*
 * Drives a badge picker screen by turning repository badges into user-selectable options, limited
 * to awardable ones when the parameters ask. It combines those options with the live search text
 * and exposes the result as UI state. Load errors and non-blank searches are reported to
 * analytics. A confirmed selection is sent as a one-shot event carrying the badge id rather than
 * being held in state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeStateHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.filterBySearchValue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class BadgePickerViewModel(
    private val parameters: BadgePickerParameters,
    recognitionBadgeRepository: RecognitionBadgeRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<BadgePickerParameters>(), UserSessionViewModel {

    /**
     * Starts empty, so the first combined state filters the options by an empty query.
     */
    private val searchQuery = MutableStateFlow("")

    private val badgesState = recognitionBadgeRepository.getBadgeState(
        parameters.onlyAwardableBadges
    )
        .onEach {
            // The check runs on every emission before mapping, so each Error the repository emits
            // is tracked again.
            if (it == BadgeListState.Error) {
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.selectBadgeLoadingError)
            }
        }
        .map { pickerState ->
            val badgeOptions = (pickerState as? BadgeListState.Loaded)?.badges.orEmpty()
                .filter { it.isUserSelectable() }
                .map { BadgeOptionUiModel(it) }
            // Only Loaded yields options; any other state gives an empty list. The preselected
            // badge is looked up among user-selectable badges only, so an unselectable or missing
            // id leaves initiallySelectedOption null.
            BadgeStateHolder(
                badgeOptions = badgeOptions,
                pickerState = pickerState.mapToPctyPickerState(),
                initiallySelectedOption = badgeOptions
                    .find { it.badgeData.id == parameters.selectedBadgeId }
            )
        }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * UiState(isLoading = true) is the value until combine first emits. Combine needs a value from
     * both sources, and searchQuery already holds one, so the first badge state ends loading.
     */
    val uiState = stateInWhileSubscribed(
        combine(
            badgesState,
            searchQuery,
        ) { badgesStateHolder, query ->
            val filteredBadgeOptions = badgesStateHolder.badgeOptions
                .filterBySearchValue(query)
            // The message needs both an empty filtered list and an Idle picker state, so an empty
            // list in any other picker state does not show it.
            UiState(
                badgesState = badgesStateHolder.copy(badgeOptions = filteredBadgeOptions),
                showNoBadgesMatchSearchMessage = filteredBadgeOptions.isEmpty() &&
                    badgesStateHolder.pickerState == PctyPickerState.Idle,
                query = query
            )
        },
        UiState(isLoading = true)
    )

    /**
     * A null badge means nothing was chosen, so the method returns without tracking or sending a
     * result.
     */
    fun onBadgeSelect(badge: BadgeOptionUiModel?) {
        if (badge == null) return
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.badgeSelectedAndConfirmTapped)
        // The id goes out through the event channel from a coroutine instead of being stored in
        // uiState.
        launch { _uiEvent.send(UiEvent.ReturnResult(selectedBadgeId = badge.badgeData.id)) }
    }

    /**
     * Blank text is not tracked but is still stored, so it still reaches the filter in uiState.
     */
    fun onBadgeSearchValueChange(searchValue: String) {
        if (searchValue.isNotBlank()) {
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.searchForBadgeTriggered)
        }
        searchQuery.value = searchValue
    }

    /**
     * Only the initial value sets isLoading to true; every state built in combine leaves it at the
     * false default.
     */
    data class UiState(
        val badgesState: BadgeStateHolder = BadgeStateHolder(),
        val showNoBadgesMatchSearchMessage: Boolean = false,
        val query: String = "",
        val isLoading: Boolean = false,
    )

    sealed interface UiEvent : PctyUiEvent {
        data class ReturnResult(val selectedBadgeId: String?) : UiEvent
    }
}
