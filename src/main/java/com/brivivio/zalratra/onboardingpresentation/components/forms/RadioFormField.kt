/*
 * Draws a form question as a label followed by a vertical list of single-choice picker rows, one
 * per option. The field keeps no state of its own: the selected row comes from matching each
 * option's code against selectedOption, and a tap is only reported upward through
 * onOptionSelected. The caller must update selectedOption for a new choice to appear. The previews
 * show the enabled, locked and error states.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField

/**
 * A change shows only after the caller passes the picked option's code back in as selectedOption.
 */
@Composable
fun RadioFormField(
    label: String,
    isRequired: Boolean,
    isEnabled: Boolean,
    errorMessage: String?,
    selectedOption: String,
    options: List<BaseFormField.Option>,
    onOptionSelected: (BaseFormField.Option) -> Unit,
) {
    // The outer column uses space_lg between the label and the option group. The inner column uses
    // the larger space_xl between rows.
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        // Only whether errorMessage is null reaches the label, to switch its error styling. The
        // message text itself is not drawn by this composable.
        PctyFormFieldLabel(
            label = label,
            showRequiredSuffix = isRequired,
            isError = errorMessage != null
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the list order. An empty list leaves just the label and an empty group.
            options.forEach {
                // A row is selected only when its code equals selectedOption exactly. For example,
                // with "asian" only the row coded "asian" is marked. Options sharing a code would
                // all show as selected.
                PctyPickerRow(
                    selected = it.code == selectedOption,
                    // Selection is ignored while the field is locked
                    onClick = { if (isEnabled) onOptionSelected(it) },
                    title = it.value.asString(),
                    enabled = isEnabled,
                    subtitle = null,
                )
            }
        }
    }
}

/**
 * The options are plain dynamic ones, because this composable reads only code and value.
 */
@Composable
private fun RadioFormFieldPreview() {
    // The field is wrapped in the legacy theme so the preview renders with that theme applied.
    LegacyBrivivioTheme {
        Column {
            RadioFormField(
                label = "Ethnicity",
                isRequired = true,
                isEnabled = true,
                errorMessage = null,
                selectedOption = "asian",
                options = listOf(
                    BaseFormField.Option.Dynamic(code = "asian", name = "Asian"),
                    BaseFormField.Option.Dynamic(code = "ethnicity2", name = "Ethnicity 2"),
                ),
                onOptionSelected = {}
            )
        }
    }
}

/**
 * Passes isEnabled false, so rows render disabled and taps are dropped by both the row's enabled
 * flag and the onClick guard.
 */
@Composable
private fun RadioFormFieldLockedPreview() {
    LegacyBrivivioTheme {
        Column {
            RadioFormField(
                label = "Ethnicity",
                isRequired = true,
                isEnabled = false,
                errorMessage = null,
                selectedOption = "asian",
                options = listOf(
                    BaseFormField.Option.Dynamic(code = "ethnicity1", name = "Asian"),
                    BaseFormField.Option.Dynamic(code = "ethnicity2", name = "Ethnicity 2"),
                ),
                onOptionSelected = {}
            )
        }
    }
}

/**
 * A non-null errorMessage puts the label in its error state while the rows stay enabled.
 */
@Composable
private fun RadioFormFieldWithErrorPreview() {
    LegacyBrivivioTheme {
        Column {
            RadioFormField(
                label = "Ethnicity",
                isRequired = true,
                isEnabled = true,
                errorMessage = "Error Message",
                selectedOption = "asian",
                options = listOf(
                    BaseFormField.Option.Dynamic(code = "ethnicity1", name = "Asian"),
                    BaseFormField.Option.Dynamic(code = "ethnicity2", name = "Ethnicity 2"),
                ),
                onOptionSelected = {}
            )
        }
    }
}
