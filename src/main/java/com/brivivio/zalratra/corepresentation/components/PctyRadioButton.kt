/*
 * Draws a circular radio button on a Canvas: a stroked ring whose color follows the enabled and
 * selected flags, plus a filled center dot whose radius animates in on selection and out on
 * deselection. Clicks go through a selectable modifier with the RadioButton role and an unbounded
 * ripple. The caller owns the selected state and must change it in onClick. The colors come from
 * Material's RadioButtonDefaults, filled with legacy palette values.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.borders

/**
 * Milliseconds the dot radius takes to move between 0 and its full size.
 */
private const val RadioAnimationDuration = 100
private val RadioButtonRippleRadius: Dp = 24.dp
private val RadioButtonSize: Dp = 24.dp
private val RadioRadius = RadioButtonSize / 2
private val RadioButtonDotSize = PctyIconSize.Sm.value
private val RadioStrokeWidth: Dp = borders.weight.heaviest

@Suppress("DEPRECATION")
@Composable
fun PctyRadioButton(
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Remembered so that selectable and its ripple keep one interaction source across
    // recompositions.
    val source = remember { MutableInteractionSource() }
    // Targets half the small icon size when selected and 0dp when not, and the tween moves between
    // the two so the dot grows or shrinks instead of popping.
    val dotRadius by animateDpAsState(
        if (selected) RadioButtonDotSize / 2 else 0.dp,
        animationSpec = tween(durationMillis = RadioAnimationDuration),
        label = "dotRadius"
    )

    // Read as State through the delegate, so a change in enabled or selected redraws the Canvas
    // with the new color.
    val radioColor by getRadioButtonColors().radioColor(enabled, selected)

    // Order matters here: the touch target is enlarged and made selectable first, then a 24dp box
    // is centered inside it. Taps land on the larger area while the white background and the
    // drawing stay 24dp.
    Canvas(
        modifier
            .minimumInteractiveComponentSize()
            .selectable(
                selected = selected,
                interactionSource = source,
                indication = ripple(bounded = false, radius = RadioButtonRippleRadius),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
            .wrapContentSize(Alignment.Center)
            .requiredSize(RadioButtonSize)
            .background(color = legacyWhite, shape = CircleShape)
    ) {
        val fillStrokeWidth = RadioStrokeWidth.toPx()
        // A stroke is centered on its radius, so subtracting half its width keeps the ring inside
        // the box. For example, a 2px stroke at a 12px radius is drawn at 11px and spans 10 to 12.
        val outlineRadius = RadioRadius.toPx() - (fillStrokeWidth / 2)
        val dotFillRadius = dotRadius.toPx() - (fillStrokeWidth / 2)
        drawCircle(color = radioColor, radius = outlineRadius, style = Stroke(width = fillStrokeWidth))

        // Skipped once the animation reaches 0dp, which leaves only the ring in the unselected
        // state.
        if (dotRadius > 0.dp) {
            drawCircle(color = radioColor, radius = dotFillRadius, style = Fill)
        }
    }
}

@Suppress("DEPRECATION")
@Composable
private fun getRadioButtonColors(): RadioButtonColors {
    // Disabled takes precedence over selection, so a disabled button always uses the disabled
    // color.
    return RadioButtonDefaults.colors(
        selectedColor = legacyBlue900,
        unselectedColor = legacyBorderInactive,
        disabledColor = legacyTextDisabled
    )
}

@Preview(showBackground = true)
@Composable
private fun RadioButtonSelectedInactivePreview() {
    LegacyBrivivioTheme {
        PctyRadioButton(
            onClick = {},
            selected = true,
            enabled = false
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioButtonUnselectedInactivePreview() {
    LegacyBrivivioTheme {
        PctyRadioButton(
            onClick = {},
            selected = false,
            enabled = false
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioButtonSelectedActivePreview() {
    LegacyBrivivioTheme {
        PctyRadioButton(
            onClick = {},
            selected = true
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioButtonUnselectedActivePreview() {
    LegacyBrivivioTheme {
        PctyRadioButton(
            onClick = {},
            selected = false
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioButtonInteractivePreview() {
    // Local state lets this preview flip selection on each click, which shows the dot animation.
    var selected by remember { mutableStateOf(false) }
    LegacyBrivivioTheme {
        PctyRadioButton(
            selected = selected,
            onClick = { selected = !selected }
        )
    }
}
