/*
 * Builds the event detail screen's UI state by combining three private mutable flows with the
 * calendar configuration flow, so `uiState` is recomputed whenever any of them emits. Callers
 * drive it through `setLoading`, `setError`, `setData` and the RSVP error toggles. In the
 * `Default` state it looks up the event's category in the configuration, derives a color from it,
 * and assembles info items, participation counts and header data. A missing event or a missing
 * user session produces `Error`. `initialValue` matches the `Loading` state for use before the
 * combined flow has emitted.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendar.domain.model.EventDetail
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarItemCategory
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarConfigurationUseCase
import com.brivivio.zalratra.calendarimpl.presentation.calendar.mapToUi
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * The start, end and multi-day flag are fixed at construction and drive the header date text and
 * the range; the event's own fields are not used for these.
 */
class EventDetailStateHandler(
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val isMultiDayEvent: Boolean,
    getUserSessionUseCase: GetUserSessionUseCase,
    getCalendarConfigurationUseCase: GetCalendarConfigurationUseCase,
) {
    /**
     * Starts as `Loading`, so `uiState` stays `Loading` until `setLoading(false)`, `setError`,
     * `setData` or `showRsvpError` changes it.
     */
    private val screenState: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.Loading)
    /**
     * Stays null until `setData`; a `Default` screen state paired with a null event renders
     * `Error`.
     */
    private val eventDetail: MutableStateFlow<EventDetail?> = MutableStateFlow(null)
    private val showRsvpError: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val initialValue: UiState = UiState.Loading
    val uiState: Flow<UiState> =
        combine(
            screenState,
            eventDetail,
            getCalendarConfigurationUseCase.calendarConfiguration,
            showRsvpError,
        ) { screenState, event, calendarConfiguration, errorOnRsvp ->
            when (screenState) {
                ScreenState.Loading -> UiState.Loading
                ScreenState.Error -> UiState.Error
                ScreenState.Default -> {
                    if (event == null) {
                        UiState.Error
                    } else {
                        // The session use case is invoked on every recomputation rather than
                        // cached; a null session turns an otherwise loaded event into `Error`.
                        getUserSessionUseCase()?.let { userSession ->
                            val category: CalendarItemCategory? =
                                event.categoryId?.let { categoryId ->
                                    calendarConfiguration.calendarItemCategories.firstOrNull { category ->
                                        category.id == categoryId
                                    }
                                }
                            // Falls back to `Unknown` when the event has no category id, no
                            // configured category has that id, or the matched category yields no
                            // color.
                            val color: ColorAliasUiState =
                                category?.colorAlias?.mapToUi()
                                    ?: ColorAliasUiState.Unknown
                            // Built from the constructor dates and shared by the header and the
                            // `Loaded` state.
                            val eventRange: ClosedRange<LocalDateTime> = startDate..endDate
                            val infoItems: List<InfoItem> =
                                event.toInfoItems(userSession.personId, color, category)
                            val participationInfoItem: List<InfoItem.ParticipationInfoItem> =
                                event.toParticipationItems()
                            val headerSectionUiState = HeaderSectionUiState(
                                title = UiText.DynamicString(event.title),
                                eventDate = "${formatEventDate(startDate.date)}${
                                    if (isMultiDayEvent) {
                                        " - ${formatEventDate(endDate.date)}"
                                    } else {
                                        ""
                                    }
                                }",
                                dateTimeRange = eventRange,
                                colorAlias = color,
                                isAllDay = event.allDay,
                            )

                            UiState.Loaded(
                                infoItems = infoItems,
                                participationItems = participationInfoItem,
                                headerDataUiState = headerSectionUiState,
                                showRsvpError = errorOnRsvp,
                                eventRange = eventRange,
                            )
                        } ?: UiState.Error
                    }
                }
            }
        }

    /**
     * Passing false moves to `Default`, which renders `Error` if `setData` has not been called
     * yet.
     */
    fun setLoading(isLoading: Boolean) {
        screenState.value = if (isLoading) ScreenState.Loading else ScreenState.Default
    }

    fun setError() {
        screenState.value = ScreenState.Error
    }

    /**
     * The event is stored before the state changes, so an emission that sees `Default` from this
     * call already carries the new event rather than the previous or null one.
     */
    fun setData(data: EventDetail) {
        eventDetail.value = data
        screenState.value = ScreenState.Default
    }

    /**
     * Also forces `Default`, so calling it while loading leaves `Loading`; the flag remains set
     * until `hideRsvpError`.
     */
    fun showRsvpError() {
        showRsvpError.value = true
        screenState.value = ScreenState.Default
    }

    /**
     * Leaves the screen state untouched.
     */
    fun hideRsvpError() {
        showRsvpError.value = false
    }

    private fun formatEventDate(date: LocalDate): String {
        return date.format("EEEE, MMM d")
    }

    /**
     * Returns nothing when RSVP is disabled or nobody is invited; otherwise it always returns
     * three counts in the order Accepted, Tentative, Declined. `Unknown` responses count toward
     * none of them. Example: responses [Accepted, Accepted, Unknown, Declined] give 2, 0 and 1.
     */
    private fun EventDetail.toParticipationItems(): List<InfoItem.ParticipationInfoItem> {
        if (!rsvpEnabled || attendees.isEmpty()) {
            return emptyList()
        } else {
            val responses = attendees.map { it.response }
            return listOf(
                InfoItem.ParticipationInfoItem.Accepted(
                    count = responses.count { it == EventDetail.Attendee.Response.Accepted }
                ),
                InfoItem.ParticipationInfoItem.Tentative(
                    count = responses.count { it == EventDetail.Attendee.Response.Tentative }
                ),
                InfoItem.ParticipationInfoItem.Declined(
                    count = responses.count { it == EventDetail.Attendee.Response.Declined }
                ),
            )
        }
    }

    private fun EventDetail.toInfoItems(
        selectPersonId: String?,
        categoryColor: ColorAliasUiState,
        category: CalendarItemCategory?
    ): List<InfoItem> {
        // Items are added in a fixed order: recurrence, RSVP, host, place, link, description and
        // category. Only category is always present.
        return buildList {
            recurrence?.let {
                add(
                    InfoItem.Recurrence(
                        text =
                            it.summary?.takeIf(String::isNotEmpty)?.let { summary ->
                                UiText.DynamicString(
                                    text = summary.replaceFirstChar { char -> char.uppercase() },
                                )
                            } ?: UiText.StringResource(
                                id = R.string.calendar_event_detail_info_recurrence,
                            ),
                    )
                )
            }

            if (rsvpEnabled) {
                add(
                    InfoItem.Rsvp(
                        userAttendanceResponse = attendees.find { it.personId == selectPersonId }
                            ?.response?.toUi() ?: AttendanceResponseUiState.NotResponded,
                    )
                )
            }

            // An empty host name adds no item, but a whitespace-only one does.
            hostName?.takeIf(String::isNotEmpty)?.let {
                add(
                    InfoItem.Host(
                        text = UiText.StringResource(
                            R.string.calendar_event_detail_info_host,
                            it
                        )
                    )
                )
            }

            // Unlike host and recurrence summary, these three are added whenever non-null, even if
            // empty.
            location?.let { add(InfoItem.Place(text = UiText.DynamicString(it))) }
            onlineMeetingLink?.let { add(InfoItem.Link(url = it)) }
            description?.let { add(InfoItem.Description(note = it)) }
            add(
                InfoItem.Category(
                    colorAliasUiState = categoryColor,
                    text = category?.let { UiText.DynamicString(category.name) }
                        ?: UiText.StringResource(id = R.string.calendar_predefined_category_filter_name_unknown)
                )
            )
        }
    }

    /**
     * Internal loading phase, kept apart from the event data so that `setLoading` and `setError`
     * can switch the view without clearing the stored event.
     */
    private enum class ScreenState {
        Loading, Error, Default
    }

    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        data class Loaded(
            val infoItems: List<InfoItem>,
            val participationItems: List<InfoItem.ParticipationInfoItem>,
            val headerDataUiState: HeaderSectionUiState,
            val showRsvpError: Boolean,
            val eventRange: ClosedRange<LocalDateTime>,
        ) : UiState
    }

    enum class AttendanceResponseUiState {
        Accepted, Tentative, Declined, NotResponded
    }
}

/**
 * Returns null for `Unknown` so that the RSVP item's elvis fallback can substitute `NotResponded`.
 */
private fun EventDetail.Attendee.Response.toUi(): EventDetailStateHandler.AttendanceResponseUiState? {
    return when (this) {
        EventDetail.Attendee.Response.Accepted -> EventDetailStateHandler.AttendanceResponseUiState.Accepted
        EventDetail.Attendee.Response.Tentative -> EventDetailStateHandler.AttendanceResponseUiState.Tentative
        EventDetail.Attendee.Response.Declined -> EventDetailStateHandler.AttendanceResponseUiState.Declined
        EventDetail.Attendee.Response.Unknown -> null
    }
}
