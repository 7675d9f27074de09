/*
 * Draws a radio button on a Canvas as a stroked outer ring and a filled inner dot, both in one
 * color picked from the legacy palette by the enabled and selected flags. The caller owns the
 * selection: a click only calls onClick, and the next selected value drives the dot radius
 * animation between zero and half the dot size. Sizes, stroke and timing come from the private
 * constants below, and the previews show each enabled and selected combination plus one that
 * toggles its own state.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders

/**
 * A simple radio button that can be placed anywhere on the screen.
 *
 * @param onClick Called when the button is clicked. The parent should manage the [selected] state.
 * @param selected Boolean flag indicating whether this button is selected or not.
 */
@Composable
fun LegacyPctyRadioButton(
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Remembered so the selectable modifier and its ripple keep the same interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Animates over RadioAnimationDuration milliseconds toward half of RadioButtonDotSize when
    // selected and toward 0.dp when not; the Canvas reads the current value on each frame, so the
    // dot shrinks until the draw step skips it.
    val dotRadius by animateDpAsState(
        targetValue = if (selected) RadioButtonDotSize / 2 else 0.dp,
        animationSpec = tween(durationMillis = RadioAnimationDuration),
        label = "dotRadius"
    )
    // Material's RadioButtonColors gives disabledColor when not enabled and otherwise the selected
    // or unselected color, so a disabled selected button draws both ring and dot in the disabled
    // color.
    val radioColor by getRadioButtonColors().radioColor(
        enabled = enabled,
        selected = selected
    )
    // Order matters: the minimum interactive size enlarges the touch target first, wrapContentSize
    // then centers the content, and requiredSize pins the drawn area to RadioButtonSize with a
    // white circle behind it, so clicks and the unbounded ripple reach beyond the visible circle.
    val radioButtonModifier = modifier.minimumInteractiveComponentSize()
        .selectable(
            selected = selected,
            interactionSource = interactionSource,

             // Passing null for the indication will hide the ripple
            indication = ripple(
                bounded = false,
                radius = RadioButtonRippleRadius
            ),
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClick
        )
        .wrapContentSize(Alignment.Center)
        .requiredSize(RadioButtonSize)
        .background(color = legacyWhite, shape = CircleShape)

    // The ring's radius is RadioRadius minus half the stroke, so with the 24dp size the stroke's
    // outer edge lands exactly on the 12dp edge of the drawn area instead of being clipped.
    Canvas(
        modifier = radioButtonModifier,
        onDraw = {
            val strokeWidth = RadioStrokeWidth.toPx()
            val radio = RadioRadius.toPx()

            // Outer ring
            drawCircle(
                color = radioColor,
                radius = radio - strokeWidth / 2,
                style = Stroke(width = strokeWidth)
            )

            // Inner dot, drawn only while it has a positive radius
            if (dotRadius > 0.dp) {
                // The dot is drawn half a stroke width smaller than the animated radius, the same
                // amount the ring's radius is reduced by.
                drawCircle(
                    color = radioColor,
                    radius = dotRadius.toPx() - strokeWidth / 2,
                    style = Fill
                )
            }
        }
    )
}

/**
 * Maps the legacy palette onto the selected, unselected and disabled roles that radioColor reads
 * above.
 */
@Composable
private fun getRadioButtonColors(): RadioButtonColors = RadioButtonDefaults.colors(
    selectedColor = legacyBlue900,
    unselectedColor = legacyBorderInactive,
    disabledColor = legacyTextDisabled
)

/**
 * Radius of the ripple shown around the radio button.
 */
private val RadioButtonRippleRadius = 24.dp
/**
 * Milliseconds, passed to tween for the dot radius animation.
 */
private const val RadioAnimationDuration = 100

private val RadioButtonSize = 24.dp
/**
 * Half of the 24dp size, so 12dp; the outer ring is drawn inside this radius.
 */
private val RadioRadius = RadioButtonSize / 2
/**
 * The dot's full diameter comes from the small icon size, and the animation targets half of it as
 * its radius.
 */
private val RadioButtonDotSize = PctyIconSize.Sm.value

/**
 * Used both as the ring's stroke width and as the dot's inset.
 */
private val RadioStrokeWidth = borders.weight.heaviest

/**
 * Disabled and selected, so both the ring and the dot use the disabled color.
 */
@Preview
@Composable
private fun RadioButtonSelectedInactivePreview() {
    LegacyBrivivioTheme {
        LegacyPctyRadioButton(
            onClick = {},
            selected = true,
            enabled = false
        )
    }
}

/**
 * Disabled and unselected, so only the ring is drawn, in the disabled color.
 */
@Preview
@Composable
private fun RadioButtonUnselectedInactivePreview() {
    LegacyBrivivioTheme {
        LegacyPctyRadioButton(
            onClick = {},
            selected = false,
            enabled = false
        )
    }
}

/**
 * Enabled and selected, so the ring and the full-size dot use the selected color.
 */
@Preview
@Composable
private fun RadioButtonSelectedActivePreview() {
    LegacyBrivivioTheme {
        LegacyPctyRadioButton(
            onClick = {},
            selected = true,
            enabled = true
        )
    }
}

/**
 * Enabled and unselected, so only the ring is drawn, in the unselected color.
 */
@Preview
@Composable
private fun RadioButtonUnselectedActivePreview() {
    LegacyBrivivioTheme {
        LegacyPctyRadioButton(
            onClick = {},
            selected = false,
            enabled = true
        )
    }
}

/**
 * Keeps the selection in its own state and flips it in onClick, which is how the component expects
 * a caller to work.
 */
@Preview
@Composable
private fun RadioButtonInteractivePreview() {
    val isSelected = remember { mutableStateOf(false) }

    LegacyBrivivioTheme {
        LegacyPctyRadioButton(
            onClick = { isSelected.value = !isSelected.value },
            selected = isSelected.value
        )
    }
}
