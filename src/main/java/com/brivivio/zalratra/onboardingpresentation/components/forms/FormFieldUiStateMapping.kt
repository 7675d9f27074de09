package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata

// Turns the loaded form fields' UI states into form fields paired with their metadata.
// Fields without metadata (hyperlinks, attachments, display text) are skipped.
internal fun FormFieldViewModel.UiState.Loaded.getFormFieldsWithMetadata(): List<FormFieldWithMetadata> {
    // Output keeps the order of formFieldsUi, minus the dropped entries. The when has no else
    // branch, so a new FormFieldWithUiState subtype won't compile until it gets a case here.
    // Checkbox gets its own CheckboxFieldUiState, while composite fields pass their existing
    // uiState through.
    return formFieldsUi.map { it.formField }.mapNotNull { field ->
        when (field) {
            is FormFieldWithUiState.DisplayText -> null
            is FormFieldWithUiState.Attachment -> null
            is FormFieldWithUiState.Checkbox -> CheckboxFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Dropdown -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.EditText -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Hyperlink -> null
            is FormFieldWithUiState.Radio -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Date -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Interests -> field.uiState
            is FormFieldWithUiState.ProfilePhoto -> field.uiState
            is FormFieldWithUiState.SchoolEducation -> field.uiState
            is FormFieldWithUiState.Signature -> field.uiState
            is FormFieldWithUiState.UserUpload -> field.uiState
            is FormFieldWithUiState.Ssn -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Multiselect -> field.uiState
        }?.let {
            // A null state skips this let, so mapNotNull drops the entry. Every kept result
            // carries the underlying field.field, not the UI wrapper.
            FormFieldWithMetadata(field.field, it)
        }
    }
}
