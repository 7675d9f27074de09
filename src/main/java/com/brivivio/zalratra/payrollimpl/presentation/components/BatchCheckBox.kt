/*
 * Draws payroll batch selection checkboxes, as a two-state and a tri-state variant, on top of the
 * material Checkbox and TriStateCheckbox. Both variants get the same visibility modifier, test tag
 * and colour set from the shared checkboxColors helper. The caller owns the state and receives
 * clicks through the callback. The previews render each state inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.visibility

/**
 * Stateless: the box shows only the checked value passed in, so a caller that ignores
 * onCheckedChange sees no change on click.
 */
@Composable
fun BatchCheckBox(
    checked: Boolean,
    visible: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    testId: NativeTestId.Tag? = NativeTestId.Tag("")
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier
            .visibility(isInvisible = !visible)
            .testTag(testId),
        colors = checkboxColors()
    )
}

/**
 * onClick carries no value, so the caller picks the next state among On, Off and Indeterminate.
 */
@Composable
fun BatchTriStateCheckBox(
    state: ToggleableState,
    visible: Boolean,
    onClick: () -> Unit,
    testId: NativeTestId.Tag? = NativeTestId.Tag("")
) {
    // The modifier chain matches BatchCheckBox, so both variants hide and are tagged the same way.
    TriStateCheckbox(
        state = state,
        onClick = onClick,
        modifier = Modifier
            .visibility(isInvisible = !visible)
            .testTag(testId),
        colors = checkboxColors()
    )
}

/**
 * Only the checked and unchecked colours are overridden; every other colour keeps the
 * CheckboxDefaults value.
 */
@Composable
private fun checkboxColors(): CheckboxColors = CheckboxDefaults.colors(
    checkedColor = legacyBlue900,
    uncheckedColor = legacyBorderLight
)

/**
 * The previews pass no-op callbacks, so clicking in a preview leaves the state unchanged.
 */
@Preview
@Composable
private fun BatchCheckBoxCheckedPreview() {
    LegacyBrivivioTheme {
        BatchCheckBox(
            checked = true,
            visible = true,
            onCheckedChange = {}
        )
    }
}

@Preview
@Composable
private fun BatchCheckBoxUnCheckedPreview() {
    LegacyBrivivioTheme {
        BatchCheckBox(
            checked = false,
            visible = true,
            onCheckedChange = {}
        )
    }
}

/**
 * This preview and the next two show each ToggleableState in turn.
 */
@Preview
@Composable
private fun BatchTriStateCheckBoxOnPreview() {
    LegacyBrivivioTheme {
        BatchTriStateCheckBox(
            state = ToggleableState.On,
            visible = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun BatchTriStateCheckBoxIndeterminatePreview() {
    LegacyBrivivioTheme {
        BatchTriStateCheckBox(
            state = ToggleableState.Indeterminate,
            visible = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun BatchTriStateCheckBoxOffPreview() {
    LegacyBrivivioTheme {
        BatchTriStateCheckBox(
            state = ToggleableState.Off,
            visible = true,
            onClick = {}
        )
    }
}
