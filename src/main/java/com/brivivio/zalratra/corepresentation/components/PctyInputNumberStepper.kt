/*
 * Draws a horizontal number stepper made of a minus button, a centered bold label and a plus
 * button. It holds no state. Each button passes value minus or plus one to onChange, and the
 * caller must pass the new value and label back on the next composition. The label shows whatever
 * text is given and is never derived from value. Each button's availability combines the overall
 * enabled flag with the public bound checks, and the shared private button uses that flag to pick
 * its colors and border.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * min and max are optional bounds that stop stepping past them, and null means unbounded. width is
 * only a minimum width for the label, and Dp.Unspecified leaves it at its natural width.
 */
@Composable
fun PctyInputNumberStepper(
    value: Int,
    text: String,
    onChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    min: Int? = null,
    max: Int? = null,
    width: Dp = Dp.Unspecified
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The lambda uses the value from this composition, so repeated taps before recomposition
        // all report the same result. With no min, the result can go negative, and Int.MIN_VALUE -
        // 1 wraps to Int.MAX_VALUE.
        InputNumberStepperButton(
            painter = painterResource(R.drawable.ic_minus_bold),
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_input_number_stepper_decrease),
            onClick = { onChange(value - 1) },
            enabled = enabled && isDecreaseEnabled(value, min)
        )
        // The label color follows only enabled, so reaching a bound greys the button but not the
        // label.
        Text(
            text = text,
            modifier = Modifier
                .widthIn(min = width)
                .testTag(ComponentsTestIds.numberStepperText),
            color = if (enabled) legacyTextDark else legacyTextDisabled,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        InputNumberStepperButton(
            painter = painterResource(R.drawable.ic_plus_bold),
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_input_number_stepper_increase),
            onClick = { onChange(value + 1) },
            enabled = enabled && isIncreaseEnabled(value, max)
        )
    }
}

/**
 * A strict comparison keeps the value from going below min. For example, with min = 0, a count of
 * 1 gives true and a count of 0 gives false.
 */
fun isDecreaseEnabled(count: Int, min: Int?) = min == null || min < count

/**
 * With max = 5, a count of 4 gives true and a count of 5 gives false.
 */
fun isIncreaseEnabled(count: Int, max: Int?) = max == null || max > count

@Composable
private fun InputNumberStepperButton(
    painter: Painter,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean
) {
    IconButton(
        onClick = onClick,
        enabled = enabled,
    ) {
        // Clip comes before background so the fill is circular. Padding comes after the border, so
        // the icon sits space_md inside the circle and the button spans the icon size plus twice
        // space_md.
        val modifier = Modifier
            .clip(CircleShape)
            .background(if (enabled) legacyGraphite100 else legacyMediumGray)
        // The localized text serves as the icon's accessibility description.
        Icon(
            painter = painter,
            contentDescription = text,
            modifier = (if (enabled) modifier.border(
                width = borders.weight.default,
                color = legacyBlue1000,
                shape = CircleShape
            ) else modifier)
                .padding(spacing.space_md)
                .size(PctyIconSize.Sm.value),
            tint = if (enabled) legacyTextDark else legacyTextDisabled,
        )
    }
}

/**
 * With value 0 and no bounds, both buttons are enabled. The label reads "1", which shows it is
 * independent of value.
 */
@Preview
@Composable
private fun PctyInputNumberStepperPreview() {
    LegacyBrivivioTheme {
        Box(modifier = Modifier.padding(25.dp)) {
            PctyInputNumberStepper(
                value = 0,
                text = "1",
                onChange = {}
            )
        }
    }
}

/**
 * isIncreaseEnabled(0, 0) is false, so only the plus button is greyed.
 */
@Preview
@Composable
private fun PctyInputNumberStepperIncreaseDisabledPreview() {
    LegacyBrivivioTheme {
        Box(modifier = Modifier.padding(25.dp)) {
            PctyInputNumberStepper(
                value = 0,
                text = "1",
                max = 0,
                onChange = {}
            )
        }
    }
}

/**
 * isDecreaseEnabled(0, 0) is false, so only the minus button is greyed.
 */
@Preview
@Composable
private fun PctyInputNumberStepperDecreaseDisabledPreview() {
    LegacyBrivivioTheme {
        Box(modifier = Modifier.padding(25.dp)) {
            PctyInputNumberStepper(
                value = 0,
                text = "1",
                min = 0,
                onChange = {}
            )
        }
    }
}

/**
 * enabled = false greys both buttons and the label, whatever the bounds are.
 */
@Preview
@Composable
private fun PctyInputNumberStepperDisabledPreview() {
    LegacyBrivivioTheme {
        Box(modifier = Modifier.padding(25.dp)) {
            PctyInputNumberStepper(
                value = 0,
                text = "1",
                enabled = false,
                onChange = {}
            )
        }
    }
}
