/*
 * Renders a labelled checkbox row for onboarding forms, with an optional trailing tooltip icon.
 * Both public composables forward to one private overload that takes a trailing content slot. The
 * plain variant passes an empty slot, and the tooltip variant passes a tooltip icon wired to
 * onTooltipClick. The whole row, not the checkbox, handles taps, and it does so only when enabled.
 * The caller owns the checked state.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.clickableNoRipple
import com.brivivio.zalratra.corepresentation.components.PctyTooltipIcon
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A checkbox form field with a label.
 *
 * @param label The label for the checkbox.
 * @param checked A boolean value indicating whether the checkbox is checked.
 * @param onCheckedChange A callback invoked when the checkbox is toggled.
 * @param modifier The modifier to be applied to the form field.
 * @param enabled A boolean value indicating whether the checkbox is enabled. Drives [onCheckedChange]
 *   invocation
 */
@Composable
fun CheckboxFormField(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = CheckboxFormField(
    label, checked, onCheckedChange, modifier, enabled,
    content = { /* Nothing */ }
)

/**
 * Same field as CheckboxFormField, but a tooltip icon follows the label and calls onTooltipClick
 * when tapped.
 */
@Composable
fun CheckboxFormFieldWithTooltip(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onTooltipClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = CheckboxFormField(
    label, checked, onCheckedChange, modifier, enabled,
    content = { PctyTooltipIcon(onClick = onTooltipClick) }
)

/**
 * The public overloads reach this function only because they pass the named content argument,
 * which their own signature lacks. Dropping that argument there would make the public function
 * call itself.
 */
@Composable
private fun CheckboxFormField(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The callback receives the inverse of the current value, so a row showing checked = true
    // reports false. Nothing changes on screen until the caller passes the new value back in.
    val clickableModifier = if (enabled) {
        modifier.clickableNoRipple(
            onClick = { onCheckedChange(!checked) },
            role = Role.Checkbox,
        )
    } else {
        // When disabled, the modifier passes through untouched, so the row has no click handler at
        // all.
        modifier
    }

    Row(
        modifier = clickableModifier
            .semantics {
                // Accessibility state mirrors the checked value on the row that receives the taps.
                selected = checked
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        // The checkbox is display-only, but it still receives enabled so it draws its disabled
        // appearance.
        Checkbox(
            checked = checked,
            onCheckedChange = null, // Clicks are handled by the row
            colors = CheckboxDefaults.colors(
                checkedColor = legacyBlue900,
                uncheckedColor = legacyBorderLight,
            ),
            enabled = enabled,
        )

        // fill = false lets the label take only the width it needs, so the trailing content sits
        // right after the text. A long label wraps instead of pushing that content off the row.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = label,
            style = legacyBody2Regular,
            color = legacyTextDark,
        )

        // The slot is drawn last, spaced from the label like the other children.
        content()
    }
}

@Preview
@Composable
private fun CheckboxFormFieldPreview() {
    LegacyBrivivioTheme {
        CheckboxFormField(
            label = "Checkbox label",
            checked = true,
            onCheckedChange = {},
        )
    }
}

@Preview
@Composable
private fun CheckboxFormFieldWithTooltipPreview() {
    LegacyBrivivioTheme {
        CheckboxFormFieldWithTooltip(
            label = "Checkbox label",
            checked = true,
            onCheckedChange = {},
            onTooltipClick = {},
        )
    }
}

@Preview
@Composable
private fun CheckboxFormFieldWithTooltipLongLabelPreview() {
    LegacyBrivivioTheme {
        // Exercises label wrapping beside the tooltip icon.
        CheckboxFormFieldWithTooltip(
            label = "Checkbox label that is long enough to wrap onto more than one line",
            checked = false,
            onCheckedChange = {},
            onTooltipClick = {},
        )
    }
}
