/*
 * Renders PunchFormScreen in three fixed states for previewing: defaults, a filled clock-out
 * punch, and missing values with error messages. Each preview is a composable lambda that builds
 * its own PunchFormUiState and shares no state with the others. Every callback is an empty lambda,
 * so the previews only draw the screen and never respond to clicks or edits.
 */
package com.brivivio.zalratra.punchimpl.screens.punchform

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Passes PunchFormUiState with no arguments, so this preview shows whatever that constructor's
 * default field values produce.
 */
internal val defaultPunchFormScreenPreview: @Composable () -> Unit = {
    PunchFormScreen(
        uiState = PunchFormUiState(),
        saveButtonClicked = {},
        cancelButtonClicked = {},
        deleteButtonClicked = {},
        onPunchCommentChanged = {},
        onPunchNoteChanged = {},
        onPunchProjectChanged = {},
    )
}

/**
 * Sets every field except the project to a concrete value. The project field is given a null
 * value, so the form shows a complete clock-out punch with no project chosen.
 */
internal val filledPunchFormScreenPreview: @Composable () -> Unit = {
    PunchFormScreen(
        uiState = PunchFormUiState(
            punchTypeField = PunchFormUiState.Field(
                value = PunchType.ClockOut
            ),
            punchDateField = PunchFormUiState.Field(
                value = LocalDate(2025, 4, 8)
            ),
            punchTimeField = PunchFormUiState.Field(
                value = LocalTime(15, 45)
            ),
            punchProjectField = PunchFormUiState.Field(
                value = null
            ),
            punchCommentField = PunchFormUiState.Field(
                value = "No comment!"
            ),
            punchNoteField = PunchFormUiState.Field(
                value = "Note"
            ),
        ),
        saveButtonClicked = {},
        cancelButtonClicked = {},
        deleteButtonClicked = {},
        onPunchCommentChanged = {},
        onPunchNoteChanged = {},
        onPunchProjectChanged = {},
    )
}

/**
 * The type, date, time and comment fields each get a null value together with an errorResource.
 * The project and note fields get a null value with no error, so only those four fields show a
 * message.
 */
internal val errorPunchFormScreenPreview: @Composable () -> Unit = {
    PunchFormScreen(
        uiState = PunchFormUiState(
            punchTypeField = PunchFormUiState.Field(
                value = null,
                errorResource = R.string.punch_punch_view_missing_punch_type_error_must_enter
            ),
            punchDateField = PunchFormUiState.Field(
                value = null,
                errorResource = R.string.punch_punch_view_missing_punch_date_error_must_enter
            ),
            punchTimeField = PunchFormUiState.Field(
                value = null,
                errorResource = R.string.punch_punch_view_missing_punch_time_error_must_enter
            ),
            punchProjectField = PunchFormUiState.Field(
                value = null
            ),
            punchCommentField = PunchFormUiState.Field(
                value = null,
                errorResource = R.string.punch_punch_view_missing_punch_comment_error
            ),
            punchNoteField = PunchFormUiState.Field(
                value = null
            ),
        ),
        saveButtonClicked = {},
        cancelButtonClicked = {},
        deleteButtonClicked = {},
        onPunchCommentChanged = {},
        onPunchNoteChanged = {},
        onPunchProjectChanged = {},
    )
}
