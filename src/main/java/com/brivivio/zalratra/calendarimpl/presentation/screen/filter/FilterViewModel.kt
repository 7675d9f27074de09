/*
 * Drives the calendar filter screen. It builds the category list from the configuration's filter
 * sections combined with a draft selection held in SelectedFiltersStateHandler, and sends one-shot
 * navigation events. Construction logs a screen-presentation analytics event and seeds the draft
 * from the last applied filters, so toggles start from the committed selection. Apply commits the
 * draft and navigates up. Close empties the draft and navigates up without committing, so the
 * applied filters stay as they were.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.filter

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarConfiguration
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarConfigurationUseCase
import com.brivivio.zalratra.calendarimpl.presentation.analytics.CalendarEvent
import com.brivivio.zalratra.calendarimpl.presentation.calendar.mapToUi
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class FilterViewModel(
    getCalendarConfigurationUseCase: GetCalendarConfigurationUseCase,
    private val stateHandler: SelectedFiltersStateHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val categories: PersistentList<CalendarFilterUi> = persistentListOf(),
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The first distinctUntilChanged compares only filterSections, so configuration updates that
     * keep the same sections do not rebuild the list. The last one drops a UiState equal to the
     * one before it.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        getCalendarConfigurationUseCase.calendarConfiguration
            .distinctUntilChanged { old: CalendarConfiguration, new: CalendarConfiguration ->
                old.filterSections == new.filterSections
            }
            .combine(stateHandler.localFilters) { config: CalendarConfiguration,
                filters: PersistentList<CalendarFilterUi>,
                ->
                UiState(categories = config.filterSections.mapToUi(filters))
            }.distinctUntilChanged(),
        UiState(),
    )

    init {
        trackAnalyticsActionUseCase(CalendarEvent.Filter.ScreenPresentation.toAnalyticsEvent())
        // Copies the committed filters into the draft, so the screen opens showing the last
        // applied selection rather than whatever draft was left before.
        stateHandler.initFilters()
    }

    fun onCloseButtonClick() {
        launch {
            // Only the draft is emptied. The committed filters stay as last applied, so closing
            // throws away unapplied changes.
            clearFilters()
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onFilterSelection(filter: CalendarFilterUi) {
        stateHandler.toggleFilter(filter)
    }

    fun clearFilters() {
        stateHandler.clearFilters()
    }

    fun onApplyButtonClick() {
        trackAnalyticsActionUseCase(CalendarEvent.Filter.ApplyButtonTapped.toAnalyticsEvent())
        // The commit happens synchronously, before the coroutine that sends NavigateUp is
        // launched.
        stateHandler.updateFilters()
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }
}
