/*
 * Holds three fixed composable lambdas that each render RadioFormField with the same title, the
 * same three dynamic options and an empty selection callback. They differ only in whether the
 * asterisk is shown and whether a validation message is passed. Together they cover one field in
 * its default, hidden-asterisk and error cases. Because the callback ignores its input, selecting
 * an option never changes the shown selection.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField

object `ComposableSingletons$RadioFormFieldKt` {
    /**
     * Baseline case: the field is required, the asterisk is shown, no error message is set, and
     * the first option is selected.
     */
    internal val `lambda$_1668644472`: @Composable () -> Unit = {
        RadioFormField(
            title = "Radio group title",
            isRequired = true,
            showAsterisk = true,
            validationErrorMessage = null,
            selectedValue = "Radio option 1",
            options = listOf(
                BaseFormField.Option.Dynamic(
                    label = "Radio option 1",
                    value = "1"
                ),
                BaseFormField.Option.Dynamic(
                    label = "Radio option 2",
                    value = "2"
                ),
                BaseFormField.Option.Dynamic(
                    label = "Radio option 3",
                    value = "3"
                ),
            ),
            onSelectionUpdated = {
            }
        )
    }

    /**
     * Identical to the baseline except showAsterisk is false, so the field stays required while
     * its marker is not shown.
     */
    internal val `lambda$_1262268622`: @Composable () -> Unit = {
        RadioFormField(
            title = "Radio group title",
            isRequired = true,
            showAsterisk = false,
            validationErrorMessage = null,
            selectedValue = "Radio option 1",
            options = listOf(
                BaseFormField.Option.Dynamic(
                    label = "Radio option 1",
                    value = "1"
                ),
                BaseFormField.Option.Dynamic(
                    label = "Radio option 2",
                    value = "2"
                ),
                BaseFormField.Option.Dynamic(
                    label = "Radio option 3",
                    value = "3"
                ),
            ),
            onSelectionUpdated = {
            }
        )
    }

    /**
     * Identical to the baseline except a validation message is passed, which shows the field in
     * its error state.
     */
    internal val `lambda$_1562038262`: @Composable () -> Unit = {
        RadioFormField(
            title = "Radio group title",
            isRequired = true,
            showAsterisk = true,
            validationErrorMessage = "This field is required",
            selectedValue = "Radio option 1",
            options = listOf(
                BaseFormField.Option.Dynamic(
                    label = "Radio option 1",
                    value = "1"
                ),
                BaseFormField.Option.Dynamic(
                    label = "Radio option 2",
                    value = "2"
                ),
                BaseFormField.Option.Dynamic(
                    label = "Radio option 3",
                    value = "3"
                ),
            ),
            onSelectionUpdated = {
            }
        )
    }
}
