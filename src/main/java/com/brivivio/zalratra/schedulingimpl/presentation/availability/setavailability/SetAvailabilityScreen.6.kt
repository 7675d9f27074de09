package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@DayAvailabilityPreview
@Composable
private fun UncheckedDayCardPreview() {
    // A fixed date keeps this preview's output the same on every render, which a current-date
    // value would not.
    val date = LocalDate(2025, 9, 26)
    // Callbacks are no-ops because previews are not interactive.
    DayCard(
        date = date,
        isChecked = false,
        range = null,
        isEditable = true,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

@DayAvailabilityPreview
@Composable
private fun DayCardWithTimePreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = false,
        range = TimeRange(
            startTime = LocalTime(16, 30),
            endTime = LocalTime(19, 45),
        ),
        isEditable = true,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

/**
 * Same range as DayCardWithTimePreview, with only isEditable changed, so the two previews compare
 * editable and view-only cards.
 */
@DayAvailabilityPreview
@Composable
private fun ViewDayCardWithTimePreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = false,
        range = TimeRange(
            startTime = LocalTime(16, 30),
            endTime = LocalTime(19, 45),
        ),
        isEditable = false,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

@DayAvailabilityPreview
@Composable
private fun CheckedViewDayCardPreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = true,
        range = null,
        isEditable = false,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

/**
 * Differs from UncheckedDayCardPreview only by hasError, isolating the error styling.
 */
@DayAvailabilityPreview
@Composable
private fun ErrorDayCardPreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = false,
        range = null,
        isEditable = true,
        hasError = true,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

@ComponentPreview
@Composable
private fun RepeatCardPreview() {
    RepeatCard(
        state = RepeatUiState.Never,
        isEditable = true,
        onEditClick = {},
    )
}

@ComponentPreview
@Composable
private fun ViewRepeatCardPreview() {
    // Differs from RepeatCardPreview only by isEditable.
    RepeatCard(
        state = RepeatUiState.Never,
        isEditable = false,
        onEditClick = {},
    )
}

@ComponentPreview
@Composable
private fun EmptyNoteCardPreview() {
    // An empty note string previews the card with no note text.
    NoteCard(
        note = "",
        onClick = {},
    )
}
