/*
 * Holds the composable lambdas for a preview of the custom fields screen. One is an empty dialog
 * slot. The other builds a Loaded UiState from three sample fields and passes it to Content with
 * callbacks that do nothing. The sample fields and the values map share the ids "1", "2" and "3",
 * so each field has a matching value entry, and the errors map is empty.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.SimpleFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import java.math.BigDecimal

/**
 * Both members are vals of an object, so each lambda is created once and reused rather than
 * rebuilt. Every event callback ignores its arguments, so interacting with the preview changes no
 * state. The sample data agrees with its own field definitions: the dropdown's selected "code1" is
 * one of its two option codes, and the number picker's value "2" matches its text and default.
 */
internal object ComposableSingletonsCustomFieldsScreen {

    // Empty slot used in place of the delete confirmation dialog in the preview
    internal val emptyDeleteConfirmationDialog: @Composable () -> Unit = {}

    // Preview of the screen content with a loaded set of sample fields
    internal val loadedContentPreview: @Composable () -> Unit = {
        val onCheckboxChanged: (id: String, isChecked: Boolean) -> Unit = { _, _ -> }

        val onNavigate: (direction: Direction) -> Unit = {}

        val onNumberPickerChanged: (fieldId: String, number: Int) -> Unit = { _, _ -> }

        val onDateChange: (fieldId: String, date: LocalDate?) -> Unit = { _, _ -> }

        val onDropdownChange: (fieldId: String, selectedValue: String) -> Unit = { _, _ -> }

        val onDecimalChanged: (fieldId: String, decimal: BigDecimal?) -> Unit = { _, _ -> }

        val dummyConfigurationFields = listOf(
            CustomField.Checkbox(
                "1",
                true,
                "Checkbox label",
                false,
                "owner",
                "res1",
                emptyList(),
                true
            ),
            CustomField.Dropdown(
                "2",
                true,
                "Dropdown label",
                "code1",
                "owner",
                "res1",
                persistentListOf(
                    BaseFormField.Option.Dynamic("code1", "value1"),
                    BaseFormField.Option.Dynamic("code2", "value2")
                ),
                emptyList(),
                "code1"
            ),
            CustomField.NumberPicker(
                "3",
                true,
                "number picker label",
                "2",
                "owner",
                "res2",
                emptyList(),
                "2",
                0,
                null
            )
        )

        val errors = emptyMap<String, FormFieldError>()
        val values = mapOf(
            "1" to CheckboxFieldUiState(value = false, isChecked = true),
            "2" to SimpleFormFieldUiState(text = "code1", value = "code1"),
            "3" to SimpleFormFieldUiState(text = "2", value = "2")
        )

        Content(
            deleteConfirmationDialog = emptyDeleteConfirmationDialog,
            state = CustomFieldsViewModel.UiState.Loaded(
                configurationFields = dummyConfigurationFields,
                errors = errors,
                values = values,
                formTitle = "Instructions for custom fields",
                initialSubmitFormClick = true,
                isSubmitLoading = false
            ),
            onCheckboxChanged = onCheckboxChanged,
            onNavigate = onNavigate,
            onNumberPickerValueChanged = onNumberPickerChanged,
            onDateChange = onDateChange,
            onDropdownChange = onDropdownChange,
            onDecimalChanged = onDecimalChanged
        )
    }
}
