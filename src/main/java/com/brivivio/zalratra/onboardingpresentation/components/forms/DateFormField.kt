/*
 * Renders a date input for onboarding forms: the FormField.Date overload unpacks the field's date,
 * label and required flag and delegates to the general overload. The general overload builds the
 * label and remembers two callbacks. One opens a date picker dialog with the current date, bounds
 * and input mode. The other clears the value by passing null. Both callbacks, along with the
 * derived error and enabled states, are handed to PctyInputDate, which draws the field. A preview
 * shows three combinations of the enabled, editable and required flags.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabel
import com.brivivio.zalratra.corepresentation.components.dialog.PctyDatePickerInputMode
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

import kotlinx.datetime.LocalDate

/**
 * Delegates with minDate and maxDate set to null, so this overload gives an unbounded picker in
 * the default Text mode.
 */
@Composable
fun DateFormField(
    formField: FormField.Date,
    onValueChange: (LocalDate?) -> Unit,
    isEnabled: Boolean,
    isEditable: Boolean,
    helperText: String?,
    modifier: Modifier = Modifier
) {
    DateFormField(
        date = formField.date,
        label = formField.label,
        onValueChange = onValueChange,
        isEnabled = isEnabled,
        isEditable = isEditable,
        showRequiredMark = formField.isRequired,
        helperText = helperText,
        minDate = null,
        maxDate = null,
        modifier = modifier,
    )
}

@Composable
fun DateFormField(
    date: LocalDate?,
    label: String,
    onValueChange: (LocalDate?) -> Unit,
    isEnabled: Boolean,
    isEditable: Boolean,
    showRequiredMark: Boolean,
    helperText: String?,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    modifier: Modifier = Modifier,
    mode: PctyDatePickerInputMode? = PctyDatePickerInputMode.Text,
) {
    val context = LocalContext.current
    val labelText = createFormFieldLabel(label, showRequiredMark, isEditable)

    // Keyed on every input the dialog needs, so a changed date, bound or mode rebuilds the lambda
    // rather than keeping one that opens a stale dialog; a null mode falls back to Text.
    val showDialog = remember(date, context, onValueChange, maxDate, minDate, mode) {
        { createDatePickerDialog(context, date, onValueChange, maxDate, minDate, mode ?: PctyDatePickerInputMode.Text) }
    }

    val clearValue = remember(onValueChange) {
        { onValueChange(null) }
    }

    // The field is interactive only when both flags hold, so isEnabled true with isEditable false
    // still gives a disabled field; any non-null helperText is shown as an error.
    PctyInputDate(
        label = labelText,
        date = date,
        onClick = showDialog,
        modifier = modifier,
        errorMessage = helperText,
        isError = helperText != null,
        isEnabled = isEnabled && isEditable,
        isClearable = true,
        onClear = clearValue
    )
}

@PreviewLightDark
@Composable
private fun DateFormFieldPreview() {
    LegacyBrivivioTheme {
        val dateFormField = FormField.Date(
            id = "",
            contentPropertyValuesId = null,
            isRequired = true,
            label = "Date label",
            propertyCode = FormField.PropertyCode.Unknown,
            value = "",
            defaultValue = "",
        )
        val onValueChange: (LocalDate?) -> Unit = {}
        val helperText = "Helper text"

        // Covers three cases: disabled and read-only, disabled but editable, and enabled and
        // editable without the required mark.
        Column {
            DateFormField(
                formField = dateFormField,
                onValueChange = onValueChange,
                isEnabled = false,
                isEditable = false,
                helperText = helperText
            )
            DateFormField(
                formField = dateFormField,
                onValueChange = onValueChange,
                isEnabled = false,
                isEditable = true,
                helperText = helperText
            )
            DateFormField(
                formField = dateFormField.copy(isRequired = false),
                onValueChange = onValueChange,
                isEnabled = true,
                isEditable = true,
                helperText = helperText
            )
        }
    }
}
