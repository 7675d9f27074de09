/*
 * Models the detail rows shown for a calendar item as a closed set of immutable types, each giving
 * the text to display, whether its cell reacts to taps and how many lines it may wrap to. Most
 * subtypes compute their text from their own data once, at construction, so a row needs no further
 * input before display. The participation rows instead build their text on each read from a
 * resource id and a count. Code that renders rows can branch exhaustively over the sealed
 * hierarchy to reach extra data such as a color, status tag, RSVP button label or time range.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.infoitem

import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailStateHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

sealed class InfoItem {
    abstract val text: UiText
    abstract val isCellClickable: Boolean
    /**
     * Defaults to one line; Description overrides it with 2, and Place and Recurrence with 3.
     */
    open val maxLines: Int = 1

    data class Category(
        val colorAliasUiState: ColorAliasUiState,
        override val text: UiText,
        override val isCellClickable: Boolean = false,
    ) : InfoItem()

    data class Description(
        override val isCellClickable: Boolean = true,
        val note: String,
    ) : InfoItem() {
        /**
         * Declared in the body, not the constructor, so equals, hashCode and copy consider only
         * isCellClickable and note, and copy(note = ...) recomputes the text.
         */
        override val text: UiText = UiText.DynamicString(note)
        override val maxLines: Int = 2
    }

    data class Place(
        override val text: UiText,
        override val isCellClickable: Boolean = false,
    ) : InfoItem() {
        override val maxLines: Int = 3
    }

    /**
     * Unlike Place and Host, the tap flag is fixed to false rather than taken as a parameter.
     */
    data class Recurrence(override val text: UiText) : InfoItem() {
        override val isCellClickable: Boolean = false
        override val maxLines: Int = 3
    }

    data class Link(
        override val isCellClickable: Boolean = true,
        val url: String,
    ) : InfoItem() {
        override val text: UiText = UiText.DynamicString(url)
    }

    data class TimeOffStatus(
        val tagType: StatusTagType
    ) : InfoItem() {
        override val isCellClickable: Boolean = false
        /**
         * The text is a fixed title; the actual status is carried separately by tagType.
         */
        override val text: UiText = UiText.StringResource(R.string.calendar_time_off_detail_status_title)
    }

    data class Rsvp(
        override val isCellClickable: Boolean = false,
        val userAttendanceResponse: EventDetailStateHandler.AttendanceResponseUiState,
    ) : InfoItem() {
        /**
         * The when has no else branch, so it covers every response value, and any new value added
         * there must be mapped here before this compiles.
         */
        override val text: UiText = UiText.StringResource(
            when (userAttendanceResponse) {
                EventDetailStateHandler.AttendanceResponseUiState.Accepted -> R.string.calendar_event_detail_user_rsvp_accepted
                EventDetailStateHandler.AttendanceResponseUiState.Tentative -> R.string.calendar_event_detail_user_rsvp_tentative
                EventDetailStateHandler.AttendanceResponseUiState.Declined -> R.string.calendar_event_detail_user_rsvp_declined
                EventDetailStateHandler.AttendanceResponseUiState.NotResponded -> R.string.calendar_event_detail_user_rsvp_not_responded
            }
        )
        /**
         * Only NotResponded gets the add label; Accepted, Tentative and Declined all get the edit
         * label.
         */
        val buttonTextResId: Int =
            if (userAttendanceResponse == EventDetailStateHandler.AttendanceResponseUiState.NotResponded)
                R.string.calendar_event_detail_button_add_rsvp
            else
                R.string.calendar_event_detail_button_edit_rsvp
    }

    sealed class ParticipationInfoItem : InfoItem() {
        /**
         * This is a getter and not a stored initializer because this base class initializes before
         * its subclasses. At that point stringRes would still read as 0. For example, Accepted(3)
         * yields the accepted string formatted with 3.
         */
        override val text: UiText
            get() = UiText.StringResource(stringRes, count)
        override val isCellClickable: Boolean = false

        abstract val stringRes: Int
        abstract val count: Int

        data class Accepted(
            override val count: Int
        ) : ParticipationInfoItem() {
            override val stringRes: Int = R.string.calendar_event_detail_participation_accepted
        }

        data class Declined(
            override val count: Int
        ) : ParticipationInfoItem() {
            override val stringRes: Int = R.string.calendar_event_detail_participation_declined
        }

        data class Tentative(
            override val count: Int
        ) : ParticipationInfoItem() {
            override val stringRes: Int = R.string.calendar_event_detail_participation_tentative
        }
    }

    data class Host(
        override val text: UiText,
        override val isCellClickable: Boolean = false,
    ) : InfoItem()

    data class BreakInfoItem(
        val dateTimeRange: ClosedRange<LocalDateTime>,
        val type: Type,
    ) : InfoItem() {
        override val isCellClickable: Boolean = false
        /**
         * Unknown shows a literal dash instead of a resource title.
         */
        override val text: UiText = when (type) {
            Type.Meal -> UiText.StringResource(R.string.calendar_break_type_meal_title)
            Type.Break -> UiText.StringResource(R.string.calendar_break_type_break_title)
            Type.Unknown -> UiText.DynamicString("-")
        }
        /**
         * Keeps only the clock times and drops the dates. A break from 23:30 to 00:15 the next day
         * gives 23:30..00:15, which Kotlin reports as empty because its start is greater than its
         * end.
         */
        val timeRange: ClosedRange<LocalTime> =
            dateTimeRange.start.time..dateTimeRange.endInclusive.time

        enum class Type {
            Meal,
            Break,
            Unknown,
        }
    }
}
