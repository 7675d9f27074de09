package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState
import java.time.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalDate

@Preview
@Composable
private fun FilledNoteCardPreview() {
    // LoremIpsum(30) gives thirty words of placeholder text, so the card renders a long, filled
    // note.
    NoteCard(
        note = LoremIpsum(30).asCoherentText(),
        onClick = {},
    )
}

@Preview
@Composable
private fun SetAvailabilityScreenPreview() {
    // Both isLoading and isProcessing are true and isAllDay is true while a time range is still
    // set, so this preview shows the busy state with every field filled rather than a typical
    // editing screen.
    SetAvailabilityContent(
        state = UiState(
            isLoading = true,

            date = LocalDate.now().toKotlinLocalDate(),
            isAllDay = true,
            time = TimeRange(
                start = LocalTime(hour = 16, minute = 30),
                end = LocalTime(hour = 19, minute = 45),
            ),
            isRepeatEnabled = false,
            note = "",
            repeat = RepeatUiState.Never,
            modeUiState = UiState.ModeUiState.Add,
            isSaveEnabled = true,
            isProcessing = true,
        ),
        onAddClick = {},
        onSaveClick = {},
        onCancelClick = {},
        onDeleteClick = {},
        onNoteClick = {},
        onBackClick = {},
        onAllDayChange = {},
        onTimeClick = {},
        onRepeatClick = {},
    )
}
