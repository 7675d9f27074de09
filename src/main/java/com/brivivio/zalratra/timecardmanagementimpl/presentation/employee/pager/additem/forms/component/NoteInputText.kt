/*
 * Builds a note field on the shared text area, adding sentence capitalization, an optional-suffix
 * label and error text, plus two previews of a filled optional note and an empty required one.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaDefaults
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Stateless: the caller owns value and must feed each onValueChange result back in for the text to
 * change; maxLength and placeholder are forwarded unchanged.
 */
@Composable
fun NoteInputText(
    label: String,
    value: String?,
    isError: Boolean,
    supportingText: String?,
    onValueChange: (String) -> Unit,
    maxLength: Int?,
    isRequired: Boolean,
    placeholder: String? = null
) {
    // The label gets the optional suffix only when isRequired is false, so isRequired = true shows
    // the bare label; the default keyboard options are copied with only capitalization changed.
    PctyInputTextArea(
        label = createFormFieldLabelOptionalSuffix(
            text = label,
            showSuffix = !isRequired,
            isError = isError,
        ),
        placeholder = placeholder,
        value = value,
        onValueChange = onValueChange,
        isError = isError,
        errorText = supportingText,
        maxLength = maxLength,
        keyboardOptions = PctyInputTextAreaDefaults.keyboardOptions.copy(
            capitalization = KeyboardCapitalization.Sentences
        )
    )
}

/**
 * Preview of an optional note holding text under a 2000-character limit.
 */
@Composable
private fun NoteInputTextPreview() {
    LegacyBrivivioTheme {
        NoteInputText(
            label = "Note",
            value = "Supervisor note is very good.",
            isError = false,
            supportingText = null,
            onValueChange = {},
            maxLength = 2000,
            isRequired = false
        )
    }
}

/**
 * Preview of a required note with a null value, covering the no-text case.
 */
@Composable
private fun NoteInputTextEmptyPreview() {
    LegacyBrivivioTheme {
        NoteInputText(
            label = "Note",
            value = null,
            isError = false,
            supportingText = null,
            onValueChange = {},
            maxLength = 2000,
            isRequired = true
        )
    }
}
