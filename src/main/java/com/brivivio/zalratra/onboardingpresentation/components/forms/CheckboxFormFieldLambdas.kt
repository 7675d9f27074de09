package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable

/**
 * Renders nothing on purpose, an empty-slot case.
 */
val checkboxFormFieldEmptyLambda: @Composable () -> Unit = {
    // Nothing to show
}

val checkboxFormFieldLambda: @Composable () -> Unit = {
    CheckboxFormField(
        label = "This is a checkbox",
        checked = true,
        onCheckChange = {},
    )
}

val checkboxFormFieldTooltipLambda: @Composable () -> Unit = {
    CheckboxFormFieldWithTooltip(
        label = "This is a checkbox",
        checked = true,
        onCheckChange = {},
        onTooltipClick = {},
    )
}

/**
 * Label longer than one line shows how wrapped text lays out beside the tooltip.
 */
val checkboxFormFieldLongTextLambda: @Composable () -> Unit = {
    CheckboxFormFieldWithTooltip(
        label = "This is a checkbox " +
            "with very loooooong text over on line",
        checked = true,
        onCheckChange = {},
        onTooltipClick = {},
    )
}
