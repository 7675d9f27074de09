/*
 * Drives the calendar home screen on top of the shared calendar base view model. It reports screen
 * and tap analytics, turns taps on calendar items into one-shot navigation events, and watches two
 * streams. When the overview fails, it clears the loaded calendar data. After each filter change
 * by the user, it waits for the next new items list and then scrolls to the selected day.
 * Navigation goes through a private event channel that the screen reads from uiEvent, and a
 * refresh resets the overview state before the base class reloads.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.calendar.domain.usecase.ClearCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarBaseViewModel
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarOverview
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarOverviewUseCase
import com.brivivio.zalratra.calendarimpl.presentation.analytics.CalendarEvent
import com.brivivio.zalratra.calendarimpl.presentation.calendar.AnniversaryUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.BirthdayUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.CalendarItemDataUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EmptyUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EventUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.ShiftUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.TimeOffUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.UnknownUiState
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.SelectedFiltersStateHandler
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.BreakNavArgs
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarEngagementAction
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.datetime.LocalDateTime

/**
 * The first four constructor arguments go to the base class, and only the analytics and overview
 * use cases are kept as fields.
 */
class CalendarViewModel(
    selectedFiltersStateHandler: SelectedFiltersStateHandler,
    fetchCalendarDataUseCase: FetchCalendarDataUseCase,
    clearCalendarDataUseCase: ClearCalendarDataUseCase,
    calendarStateHandler: CalendarStateHandler<CalendarItemDataUiState>,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getCalendarOverviewUseCase: GetCalendarOverviewUseCase,
) : CalendarBaseViewModel<CalendarItemDataUiState>(
    fetchCalendarDataUseCase = fetchCalendarDataUseCase,
    clearCalendarDataUseCase = clearCalendarDataUseCase,
    calendarStateHandler = calendarStateHandler,
) {
    // UI Events
    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * The screen collects this flow to act on navigation events, and every send in this class goes
     * into the backing channel.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * This is the same overview flow that init watches for errors, so the screen and the data
     * clearing react to the same values.
     */
    val overviewState: StateFlow<CalendarOverview> = getCalendarOverviewUseCase.calendarOverview
    // Emits selected filter values
    private val filterChanges: Flow<Set<CalendarFilterUi>> =
        selectedFiltersStateHandler.filtersUiState.map { it.toSet() }
            .distinctUntilChanged()
            .drop(1) // don't emit initial state (where user has not updated filters)

    init {
        // The screen presentation event is tracked once for each view model instance, when it is
        // created rather than each time the screen is shown.
        trackAnalyticsActionUseCase(CalendarEvent.CalendarHome.ScreenPresentation.toAnalyticsEvent())

        launch {
            // calendarOverview is a StateFlow, so two equal Error values in a row arrive only
            // once, and data is cleared once per distinct failure.
            getCalendarOverviewUseCase.calendarOverview.filterIsInstance<CalendarOverview.Error>().collect {
                // Clear calendar data whenever the overview fails to load.
                clearCalendarDataUseCase.clearCalendarData()
            }
        }

        launch {
            // Whenever user updates filters, scroll to the selected day
            // once the items have been updated
            filterChanges.flatMapLatest {
                // Each filter change cancels the previous watch and starts a new one. The scroll
                // fires once, on the first items list that differs from the one shown when the
                // filter changed.
                uiState.map { it.items }
                    .distinctUntilChanged()
                    .drop(1)
                    .take(1)
                    .conflate()
            }.collect {
                // The selected date is read when the new items arrive, not when the filter
                // changed, so a day picked in between is the one scrolled to. For example, filters
                // go from {A} to {A, B}: the current list L0 is dropped, the next distinct list L1
                // triggers this scroll, and take(1) ends that watch.
                scrollToDay(uiState.value.calendar.selectedDate)
            }
        }
    }

    override fun onRefresh() {
        // The overview state is reset before the base reload starts, so the reload does not begin
        // while the previous overview result is still in place.
        getCalendarOverviewUseCase.resetCalendarOverviewState()
        super.onRefresh()
    }

    // region Navigation Actions
    override fun onBackButtonClick() {
        // Sending happens inside a coroutine from the shared launch helper, so a send that
        // suspends does not block the click handler.
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onFilterButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToFilter)
        }
    }

    /**
     * Analytics are tracked before the type check. Empty and unknown items produce no analytics
     * category, and they return before any navigation is sent.
     */
    override fun onItemClick(item: CalendarItemUiState.Loaded<CalendarItemDataUiState>) {
        trackItemClickAnalytics(item.extraData)
        // For events, the parent's id and date range are sent, not the tapped item's own values,
        // together with whether the event spans several days.
        val navEvent = when (val data = item.extraData) {
            is AnniversaryUiState,
            is BirthdayUiState,
                -> UiEvent.NavigateToRecognitionDetail(item.id)

            is EmptyUiState, is UnknownUiState -> return
            is TimeOffUiState -> {
                // endInclusive is the last moment of the closed range, so the detail screen gets
                // both ends of the time off, including the end.
                UiEvent.NavigateToTimeOffDetail(
                    title = data.title,
                    startDateTime = data.dateTimeRange.start,
                    endDateTime = data.dateTimeRange.endInclusive,
                    statusTagType = data.statusTagType,
                )
            }
            is EventUiState -> UiEvent.NavigateToEventDetail(
                id = data.parentEventId,
                startDateTime = data.parentDateTimeRange.start,
                endDateTime = data.parentDateTimeRange.endInclusive,
                isMultiDayEvent = data.isMultiDay,
            )

            is ShiftUiState -> UiEvent.NavigateToShiftDetail(
                title = data.title,
                startDateTime = data.dateTimeRange.start,
                endDateTime = data.dateTimeRange.endInclusive,
                note = data.note,
                breaks = data.breaks.map {
                    // Each break's time range is split into its start and inclusive end and kept
                    // with its pay type, so the navigation arguments hold only plain values.
                    BreakNavArgs(
                        timeStart = it.time.start,
                        timeEnd = it.time.endInclusive,
                        payType = it.payType,
                    )
                }
            )
        }
        // The event is sent only after the when has chosen a destination, so items that return
        // early never reach the channel.
        launch {
            _uiEvent.send(navEvent)
        }
    }

    override fun onAiAssistButtonClick(destination: Destination) {
        launch {
            _uiEvent.send(UiEvent.NavigateToAiAssist(destination))
        }
    }
    // endregion

    // region Analytics Actions
    override fun onCalendarEngagementAction(action: CalendarEngagementAction) {
        // The when covers both engagement actions, and only the today button produces an analytics
        // event.
        when (action) {
            CalendarEngagementAction.TodayButtonTapped -> {
                trackAnalyticsActionUseCase(CalendarEvent.CalendarHome.TodayButtonTapped.toAnalyticsEvent())
            }
            CalendarEngagementAction.MonthAndYearButtonTapped -> {
                // no-op
            }
        }
    }

    /**
     * Maps each item type to the category text for the link-tapped event. For example, a birthday
     * gives "celebrations-birthdays".
     */
    private fun trackItemClickAnalytics(data: CalendarItemDataUiState) {
        val categoryDetails = when (data) {
            is AnniversaryUiState -> "celebrations-anniversaries"
            is BirthdayUiState -> "celebrations-birthdays"
            is ShiftUiState -> "shifts-personal"
            is TimeOffUiState -> "timeOff-personal"
            is EventUiState -> "calendarItems"
            EmptyUiState, UnknownUiState -> null // no events for these
        }

        // A null category means no event is tracked for this item type.
        categoryDetails ?: return
        trackAnalyticsActionUseCase(
            CalendarEvent.CalendarHome.EventLinkTapped(categoryDetails).toAnalyticsEvent()
        )
    }
    // endregion

    // region UI Model
    sealed interface UiEvent : PctyUiEvent {
        // navigations
        data object NavigateUp : UiEvent
        /**
         * Carries no data, so every filter navigation event is equal to every other.
         */
        data object NavigateToFilter : UiEvent
        /**
         * Carries only the item id, which is used for both anniversaries and birthdays.
         */
        data class NavigateToRecognitionDetail(val id: String) : UiEvent
        /**
         * Passes the destination given by the caller unchanged.
         */
        data class NavigateToAiAssist(val destination: Destination) : UiEvent
        /**
         * statusTagType can be null, so the detail screen has to handle time off with no status
         * tag.
         */
        data class NavigateToTimeOffDetail(
            val title: String,
            val startDateTime: LocalDateTime,
            val endDateTime: LocalDateTime,
            val statusTagType: StatusTagType?,
        ) : UiEvent
        /**
         * breaks can be empty when a shift has none, and note is passed even when it is blank.
         */
        data class NavigateToShiftDetail(
            val title: String,
            val startDateTime: LocalDateTime,
            val endDateTime: LocalDateTime,
            val note: String,
            val breaks: List<BreakNavArgs>,
        ) : UiEvent
        /**
         * id and both times come from the parent event, so every part of a multi-day event opens
         * the same detail.
         */
        data class NavigateToEventDetail(
            val id: String,
            val startDateTime: LocalDateTime,
            val endDateTime: LocalDateTime,
            val isMultiDayEvent: Boolean,
        ) : UiEvent
    }
    // endregion
}
