/*
 * Defines composable lambdas for checkbox field samples: an empty one that draws nothing, a plain
 * checked box, and two checked tooltip variants, one with a longer label built from two string
 * literals.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable

/**
 * Draws nothing, giving an empty-content case.
 */
val checkboxFormFieldEmptyLambda: @Composable () -> Unit = {
    // Nothing to show
}

val checkboxFormFieldLambda: @Composable () -> Unit = {
    CheckboxFormField(
        label = "This is a checkbox",
        checked = true,
        onCheckedChange = {},
    )
}

val checkboxFormFieldTooltipLambda: @Composable () -> Unit = {
    CheckboxFormFieldWithTooltip(
        label = "This is a checkbox",
        checked = true,
        onCheckedChange = {},
        onTooltipClick = {},
    )
}

/**
 * Same as the tooltip sample but with a longer label.
 */
val checkboxFormFieldLongTextLambda: @Composable () -> Unit = {
    CheckboxFormFieldWithTooltip(
        label = "This is a checkbox " +
            "with very loooooong text over on line",
        checked = true,
        onCheckedChange = {},
        onTooltipClick = {},
    )
}
