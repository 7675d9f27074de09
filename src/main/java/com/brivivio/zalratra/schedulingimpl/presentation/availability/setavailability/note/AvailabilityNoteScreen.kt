/*
 * Shows a note about availability as either an editable text area or read-only scrolling text,
 * with a 255-character limit. AvailabilityNoteScreen owns the draft text and hands it, with
 * navigation callbacks, to the stateless AvailabilityNoteScreenContent, which picks the layout
 * from isEditable. Save sends the draft back to the caller as a String result. Back returns with
 * no result. Close pops the back stack through SetAvailabilityScreenDestination.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.note

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.textarea.PctyTextArea
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.brivivio.zalratra.scheduling.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Destination
@Composable
fun AvailabilityNoteScreen(
    text: String,
    isEditable: Boolean,
    resultNavigator: ResultBackNavigator<String>,
    navigator: ScreenNavigator,
) {
    // The text argument only seeds the draft on first composition; rememberSaveable then keeps the
    // user's edits across recomposition and configuration changes, so a new text argument does not
    // reset them.
    var noteText by rememberSaveable { mutableStateOf(text) }

    // Close pops up to the SetAvailability route with inclusive set to true, which removes that
    // screen as well and sends no result. Back calls navigateBack() without a value, so the caller
    // receives nothing; only Save delivers noteText.
    AvailabilityNoteScreenContent(
        text = noteText,
        isEditable = isEditable,
        onTextChange = { noteText = it },
        onCloseButtonClick = {
            navigator.popUpTo(
                SetAvailabilityScreenDestination.route,
                true
            )
        },
        onSaveButtonClick = { resultNavigator.navigateBack(noteText) },
        onBackButtonClick = { resultNavigator.navigateBack() }
    )
}

@Composable
fun AvailabilityNoteScreenContent(
    text: String,
    isEditable: Boolean,
    onTextChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // The limit is inclusive: 255 characters are accepted and 256 make the note invalid. The text
    // is never truncated, so the user can type past the limit, but Save is disabled until the note
    // is short enough again.
    val isOverLimit = text.length > MAX_LENGTH
    // The dock's canScrollForward flag is read from this state, and the read-only Text drives that
    // state through verticalScroll.
    val scrollState = rememberScrollState()

    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_availability_note_title)),
                leading = { PctyBackButton(onBackButtonClick) },
                trailing = { PctyCloseButton(onCloseButtonClick) }
            )
        },
        bottomBar = {
            if (isEditable) {
                // The Save button and its dock appear only in editable mode, so a read-only note
                // can only be left with Back or Close.
                PctyButtonDock(Modifier, scrollState.canScrollForward) {
                    // The button is disabled by the same isOverLimit check that marks the text
                    // area invalid, so Save can never send a note longer than MAX_LENGTH.
                    PctyButton(
                        text = stringResource(R.string.scheduling_availability_note_save),
                        type = PctyButtonType.Common.Primary,
                        onClick = onSaveButtonClick,
                        width = PctyButtonWidth.Fill,
                        isDisabled = isOverLimit
                    )
                }
            }
        },
        backgroundColor = colors.background.primary,
    ) {
        if (isEditable) {
            // Both validation and validationMessages depend on isOverLimit, so the invalid styling
            // and the error message appear and clear together. The message is formatted with
            // MAX_LENGTH, and charactersLimit passes the same value to the text area.
            PctyTextArea(
                text = text,
                onValueChange = onTextChange,
                label = stringResource(R.string.scheduling_availability_note_label),
                modifier = Modifier.padding(spacing.space_xl),
                validation = if (isOverLimit)
                    PctyTextInputValidation.Invalid
                else
                    PctyTextInputValidation.None,
                validationMessages = if (isOverLimit)
                        listOf(
                            PctyTextInputValidationMessage(
                                message = stringResource(
                                    R.string.scheduling_availability_note_error_message,
                                    MAX_LENGTH
                                ),
                                validation = PctyTextInputValidation.Invalid
                            )
                        )
                    else emptyList(),
                charactersLimit = MAX_LENGTH
            )
        } else {
            // In read-only mode the full note is shown even if it is longer than MAX_LENGTH, and
            // it scrolls vertically when it does not fit.
            Text(
                text = text,
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(spacing.space_xl),
                color = colors.text.primary,
                style = typography.body.base
            )
        }
    }
}

/**
 * Editable state with an empty note, which is under the limit, so Save is enabled.
 */
@Preview
@Composable
private fun EmptyPreview() {
    AvailabilityNoteScreenContent(
        text = "",
        isEditable = true,
        onTextChange = {},
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onBackButtonClick = {},
    )
}

/**
 * Editable state with a 30-word generated note.
 */
@Preview
@Composable
private fun FilledPreview() {
    AvailabilityNoteScreenContent(
        text = LoremIpsum(30).asCoherentText(),
        isEditable = true,
        onTextChange = {},
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onBackButtonClick = {},
    )
}

/**
 * Editable state with a 100-word generated note, which shows the invalid state and disabled Save
 * whenever the text exceeds 255 characters.
 */
@Preview
@Composable
private fun OverflowingPreview() {
    AvailabilityNoteScreenContent(
        text = LoremIpsum(100).asCoherentText(),
        isEditable = true,
        onTextChange = {},
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onBackButtonClick = {},
    )
}

/**
 * Read-only state with long text, showing the scrolling Text and no button dock.
 */
@Preview
@Composable
private fun ViewPreview() {
    AvailabilityNoteScreenContent(
        text = LoremIpsum(100).asCoherentText(),
        isEditable = false,
        onTextChange = {},
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onBackButtonClick = {},
    )
}

/**
 * The limit counts String.length, which is UTF-16 code units. The save check, the error message
 * and the text area's characters limit all read this one value.
 */
private const val MAX_LENGTH = 255
