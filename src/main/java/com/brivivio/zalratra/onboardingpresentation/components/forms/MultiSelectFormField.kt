/*
 * Renders a multi-select form field as a label, a wrapping row of removable chips for the chosen
 * options, an optional add button and an optional error message. A typed overload maps a
 * FormField.MultiSelect and its UI state onto a generic overload. The generic overload takes id
 * and text lambdas, so any item type can be shown as chips. Nothing here holds the selection:
 * removals and the add request go out through callbacks, and the chips only change when the caller
 * passes back a new options list.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.MultiselectChip
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun MultiSelectFormField(
    formField: FormField.MultiSelect,
    uiState: MultiSelectFormFieldUiState,
    isEditable: Boolean,
    onRemoveClick: (BaseFormField.Option) -> Unit,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label and required flag come from formField, while the selected options and error state
    // come from uiState. Each option's code becomes the chip id and its value becomes the chip
    // text, and the add button text is a string resource formatted with the field label.
    MultiSelectFormField(
        label = formField.label,
        options = uiState.selectedOptions,
        id = { option -> option.code },
        text = { option -> option.value },
        hasError = uiState.hasError,
        error = uiState.error,
        required = formField.isRequired,
        isEditable = isEditable,
        onRemoveClick = onRemoveClick,
        onAddClick = onAddClick,
        addButtonLabel = stringResource(
            R.string.onboarding_form_field_multiselect_add,
            formField.label
        ),
        modifier = modifier
    )
}

@Composable
fun <T> MultiSelectFormField(
    label: String,
    options: ImmutableList<T>,
    id: (T) -> Any,
    text: (T) -> UiText,
    hasError: Boolean,
    error: FormFieldError?,
    required: Boolean,
    isEditable: Boolean,
    onRemoveClick: (T) -> Unit,
    onAddClick: () -> Unit,
    addButtonLabel: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // hasError only changes how the label looks, while the message below appears only when
        // error is non-null.
        PctyFormFieldLabel(
            label = label,
            showRequiredSuffix = required,
            isError = hasError
        )
        // Chips wrap onto new lines when they run out of width, and an empty options list leaves
        // just the label and the add button.
        FlowRow {
            options.forEach { option ->
                MultiselectChip(
                    id = id(option),
                    name = text(option),
                    enabled = isEditable,
                    onRemoveClick = { onRemoveClick(option) }
                )
            }
        }
        // When the field is not editable, the chips are disabled and there is no add button, so
        // nothing can be changed.
        if (isEditable) {
            AddItem(
                label = addButtonLabel,
                onClick = onAddClick
            )
        }
        error?.let { ErrorLabel(error = it) }
    }
}

@Preview
@Composable
private fun MultiSelectFormFieldPreview() {
    LegacyBrivivioTheme {
        // With an empty options list, the preview shows only the label and the add button.
        MultiSelectFormField(
            label = "Team",
            options = persistentListOf<BaseFormField.Option>(),
            id = { option -> option.code },
            text = { option -> option.value },
            hasError = false,
            error = null,
            required = false,
            isEditable = true,
            onRemoveClick = {},
            onAddClick = {},
            addButtonLabel = "Add Team"
        )
    }
}
