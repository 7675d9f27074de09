package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.week.getDaysOfWeek
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.getStringResource
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.getDescription
import com.brivivio.zalratra.schedulingimpl.presentation.utils.daysOfWeekSet
import java.time.DayOfWeek
import java.util.Locale
import kotlinx.datetime.LocalDate

// Content of the calendar card that shows the note.
@Composable
private fun BoxScope.NoteCardContent(
    note: String,
) {
    PctyContainedListItem(
        title = stringResource(R.string.scheduling_set_availability_note),
        secondarySupportingText = note,
        leadingContent = PctyListItemLeadingContent.Icon(
            PctyButtonIcon.Zest(ZestIcon.Notes),
            Color.Unspecified,
            null,
            PctyListItemLeadingContent.Icon.Size.Medium,
        ),
        trailingContent = PctyListItemTrailingContent.Chevron,
        containerColor = Color.Transparent,
    )
}

/**
 * Daily and Never map to fixed strings; only Monthly and Weekly build text from their selection.
 */
val RepeatUiState.description: UiText
    get() = when (this) {
        is RepeatUiState.Daily -> UiText.StringResource(RepeatUiState.Daily.getStringResource())
        is RepeatUiState.Never -> UiText.StringResource(RepeatUiState.Never.getStringResource())
        is RepeatUiState.Monthly -> selection.monthlyDescription
        is RepeatUiState.Weekly -> weeklyDescription
    }

val RepeatUiState.Weekly.weeklyDescription: UiText.StringResource
    get() {
        // When no days are selected, the plain weekly label is used instead of the weekly
        // description with its day list.
        return selected.daysDescription?.let { daysDescription ->
            UiText.StringResource(
                R.string.scheduling_set_availability_repeat_weekly_description,
                daysDescription
            )
        } ?: UiText.StringResource(RepeatUiState.Weekly.getStringResource())
    }

val MonthlySelectionUiState.monthlyDescription: UiText
    get() {
        // Every selection other than Custom falls back to the same-day-every-month text, which
        // takes no arguments.
        return if (this is MonthlySelectionUiState.Custom) {
            // Arguments are passed in order: the week ordinal's title first, then the day
            // description.
            UiText.StringResource(
                R.string.scheduling_set_availability_repeat_monthly_description,
                week.title,
                day.getDescription()
            )
        } else {
            UiText.StringResource(
                R.string.scheduling_set_availability_repeat_same_day_every_month
            )
        }
    }

/**
 * Last is a separate choice from Fourth, so the label does not depend on how many weeks a month
 * has.
 */
val MonthlySelectionUiState.Custom.WeekUiState.title: UiText.StringResource
    get() {
        return UiText.StringResource(
            when (this) {
                MonthlySelectionUiState.Custom.WeekUiState.First -> R.string.scheduling_set_availability_first
                MonthlySelectionUiState.Custom.WeekUiState.Second -> R.string.scheduling_set_availability_second
                MonthlySelectionUiState.Custom.WeekUiState.Third -> R.string.scheduling_set_availability_third
                MonthlySelectionUiState.Custom.WeekUiState.Fourth -> R.string.scheduling_set_availability_fourth
                MonthlySelectionUiState.Custom.WeekUiState.Last -> R.string.scheduling_set_availability_last
            }
        )
    }

val Set<DayOfWeek>.daysDescription: UiText?
    get() {

        // Pretty description: if exactly all days, use recurrent naming
        if (this == daysOfWeekSet) {
            return UiText.StringResource(R.string.scheduling_set_availability_all_days)
        } else {
            // Days are listed in a Sunday-first week order, not the set's iteration order, so
            // {MONDAY, SUNDAY} reads "Sun, Mon" in an English locale, joined by joinToString's
            // default ", " separator.
            val startDay = DayOfWeek.SUNDAY
            val daysWeek = getDaysOfWeek(startDay)
            // Short names follow the device's default locale when this getter runs, so the text
            // changes with the system language.
            val selectedShort = daysWeek
                .filter { contains(it) }
                .joinToString { day ->
                    day.getDisplayName(
                        java.time.format.TextStyle.SHORT,
                        Locale.getDefault()
                    )
                }
            // An empty set, or one holding no day of the week list, leaves the joined text blank;
            // null then lets the caller pick its own fallback text.
            if (selectedShort.isBlank()) return null
            return UiText.DynamicString(selectedShort)
        }
    }

val SetAvailabilityStateHandler.UiState.ModeUiState.title: UiText.StringResource
    get() {
        return UiText.StringResource(
            when (this) {
                is SetAvailabilityStateHandler.UiState.ModeUiState.Add -> R.string.scheduling_set_availability_add_title
                is SetAvailabilityStateHandler.UiState.ModeUiState.Edit -> R.string.scheduling_set_availability_edit_title
                is SetAvailabilityStateHandler.UiState.ModeUiState.View -> R.string.scheduling_set_availability_availability_detail
            }
        )
    }

/**
 * The type card can only be toggled when both types are allowed; if either one is disallowed it
 * stays fixed, and View mode never allows editing.
 */
val SetAvailabilityStateHandler.UiState.typeCardEditable: Boolean
    get() {
        return mode !is SetAvailabilityStateHandler.UiState.ModeUiState.View &&
                preferredAllowed &&
                unavailableAllowed
    }

@Preview
@Composable
private fun AvailableTypeCardPreview() {
    TypeCard(
        selected = true,
        editable = true,
        onCheck = { }
    )
}

@Preview
@Composable
private fun UnavailableTypeCardPreview() {
    TypeCard(
        selected = false,
        editable = true,
        onCheck = { }
    )
}

@Preview
@Composable
private fun UnavailableViewTypeCardPreview() {
    TypeCard(
        selected = false,
        editable = false,
        onCheck = { }
    )
}

@Preview
@Composable
private fun CheckedDayCardPreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        checked = true,
        timeRange = null,
        exceptionDay = false,
        editable = true,
        onClick = { },
        onClickTimeDetail = { },
        onCheck = { },
    )
}
