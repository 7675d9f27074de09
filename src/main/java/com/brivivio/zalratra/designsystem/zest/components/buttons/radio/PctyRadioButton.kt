/*
 * Draws a 20 dp circular radio control in Compose, either as a standalone selectable button or as
 * bare visuals for embedding in another clickable component. Both public entry points feed
 * PctyRadioButtonInternal, which picks a container color from the disabled, invalid, selected and
 * hovered flags, animates it along with a center dot's size, and then paints the background,
 * border and dot. Only PctyRadioButton owns an interaction source, so hover tint and the ripple
 * exist only on that path. The preview functions at the end render fixed combinations of these
 * flags.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.radio

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

/**
 * Shared diameter of the drawn circle; it also sets the ripple radius and, divided by four, the
 * dot radius, so changing it rescales all three.
 */
val radioButtonSize = 20.dp

/**
 * Radio buttons are used to create single-select menus within forms
 *
 * @param selected Whether the button is selected or not
 * @param onClick Callback when the user taps the component
 * @param modifier Modifier to be applied to the button
 * @param disabled Whether the control is disabled; can be different than the shown state
 * @param invalid Invalid/error state
 */
@Composable
fun PctyRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    invalid: Boolean = false,
) {
    // Remembered so the same source survives recomposition; selectable reports hover into it, and
    // collectIsHoveredAsState reads it back to tint the container.
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()

    // Enlarges the touch target around the control, while the painted circle stays at
    // radioButtonSize through requiredSize in PctyRadioButtonInternal.
    val modifierWithoutDefaultPadding = modifier.minimumInteractiveComponentSize()

    // enabled is the inverse of disabled, so a disabled button ignores taps but still shows its
    // selected state; selected and Role.RadioButton feed accessibility semantics, and the
    // unbounded ripple may spread past the circle.
    val modifierWithSelectable = modifierWithoutDefaultPadding.selectable(
        interactionSource = interactionSource,
        selected = selected,
        indication = ripple(radius = radioButtonSize, bounded = false),
        enabled = !disabled,
        role = Role.RadioButton,
        onClick = onClick
    )

    Box(modifier = modifierWithSelectable, contentAlignment = Alignment.TopStart) {
        PctyRadioButtonInternal(
            selected = selected,
            disabled = disabled,
            hovered = isHovered,
            invalid = invalid,
        )
    }
}

/**
 * Content for an input component, usually with a label (e.g. <PctyLabel />).
 *
 * Case: Inside another component (e.g. label, multiselect radio/checkbox lists)
 *
 * @param selected Whether the button is selected or not
 * @param modifier Modifier to be applied to the button
 * @param disabled Whether the control is disabled; can be different than the shown state
 * @param invalid Invalid/error state
 */
@Composable
fun PctyRadioButtonContent(
    selected: Boolean,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    invalid: Boolean = false,
) {
    // No click handling or interaction source here, so the enclosing component must handle
    // selection; passing hovered as false keeps the container on its non-hover colors.
    PctyRadioButtonInternal(
        selected = selected,
        disabled = disabled,
        hovered = false, // Content Radio buttons don't have ripple animation, so we dont need hovered
        invalid = invalid,
        modifier = modifier
    )
}

/**
 * Shared drawing path for both public variants, painting the container fill, the border and the
 * selection dot.
 */
@Composable
private fun PctyRadioButtonInternal(
    selected: Boolean,
    disabled: Boolean,
    hovered: Boolean,
    invalid: Boolean,
    modifier: Modifier = Modifier
) {
    // Branch order makes disabled win over invalid, and invalid win over the normal colors; for
    // example, a selected, disabled and invalid button gets the quaternary background, with no
    // critical tint. Selecting animates over 100 ms and deselecting over 50 ms.
    val containerColor = animateColorAsState(
        targetValue = when {
            disabled -> getDisabledContainerColor(selected)
            invalid -> getInvalidContainerColor(selected, hovered)
            else -> getContainerColor(selected, hovered)
        },
        label = "Radio Button color animation",
        animationSpec = tween(durationMillis = if (selected) 100 else 50, delayMillis = 0)
    )

    // Border and dot colors are not animated, so they change at once when the flags change.
    val contentColor = getContentColor(disabled)
    val borderColor = getBorderColor(disabled, invalid)

    // When selected, the dot radius is 20 / 4 = 5 dp, which is half the control's diameter; it
    // shrinks to 0 dp on deselection.
    val dotSize = animateDpAsState(
        targetValue = if (selected) radioButtonSize / 4 else 0.dp,
        label = "Dot size animation",
        animationSpec = tween(durationMillis = if (selected) 100 else 50, delayMillis = 0)
    )

    // requiredSize forces exactly 20 dp whatever the incoming constraints, and the circular
    // background paints the container color beneath the Canvas drawing.
    val modifierWithBackground = modifier
        .requiredSize(radioButtonSize)
        .background(
            color = containerColor.value,
            shape = PctyShape.Circle.value
        )

    // Border and dot are drawn manually
    Canvas(
        modifier = modifierWithBackground,
    ) {
        // The border is drawn only when unselected, since the selected state relies on the filled
        // container. Half the stroke width is subtracted so that the centered stroke stays inside
        // the bounds; a 1 dp stroke gives a 9.5 dp radius whose outer edge lands at 10 dp.
        if (!selected) {
            // Border
            drawCircle(
                color = borderColor,
                radius = radioButtonSize.toPx() / 2 - borders.weight.default.toPx() / 2,
                style = Stroke(width = borders.weight.default.toPx()),
            )
        }

        // Dot for selected state
        if (dotSize.value > 0.dp) {
            // The check uses the animated size, so the dot stays visible while it shrinks after
            // deselection and disappears only at 0 dp.
            drawCircle(
                color = contentColor,
                radius = dotSize.value.toPx(),
                style = Fill,
            )
        }
    }
}

/**
 * Used only when disabled, and it ignores hover.
 */
@Composable
private fun getDisabledContainerColor(selected: Boolean): Color {
    return if (selected) {
        colors.background.quaternary
    } else {
        colors.background.disabled
    }
}

/**
 * Hover is checked first, so a hovered control always shows a hover shade, the brand shade if it
 * is also selected.
 */
@Composable
private fun getContainerColor(selected: Boolean, hovered: Boolean): Color {
    return if (hovered && selected) {
        colors.background.brand.primaryHover
    } else if (hovered) {
        colors.background.primaryHover
    } else if (selected) {
        colors.background.brand.primary
    } else {
        colors.background.primary
    }
}

/**
 * An unselected, non-hovered invalid control falls back to the normal primary background, so only
 * the critical border marks it as invalid.
 */
@Composable
private fun getInvalidContainerColor(selected: Boolean, hovered: Boolean): Color {
    return if (hovered && selected) {
        colors.background.critical.quaternaryHover
    } else if (hovered) {
        colors.background.critical.secondaryHover
    } else if (selected) {
        colors.background.critical.primary
    } else {
        colors.background.primary
    }
}

/**
 * Disabled takes precedence over invalid, matching the container color order.
 */
@Composable
private fun getBorderColor(disabled: Boolean, invalid: Boolean): Color {
    return if (disabled) {
        colors.border.disabled
    } else if (invalid) {
        colors.border.critical
    } else {
        colors.border.interactiveStrong
    }
}

/**
 * Enabled dots use the inverse content color so they stand out against the brand or critical fill
 * of a selected container.
 */
@Composable
private fun getContentColor(disabled: Boolean): Color {
    return if (disabled) {
        colors.content.disabled
    } else {
        colors.content.inverse
    }
}

/**
 * Each preview calls a public variant with fixed flags; none of them supplies a modifier.
 */
@Composable
fun PctyRadioButtonSelectedPreview() {
    PctyRadioButton(
        selected = true,
        onClick = {},
    )
}

@Composable
fun PctyRadioButtonSelectedDisabledPreview() {
    PctyRadioButton(
        selected = true,
        onClick = {},
        disabled = true,
    )
}

@Composable
fun PctyRadioButtonNotSelectedPreview() {
    PctyRadioButton(
        selected = false,
        onClick = {},
    )
}


@Composable
fun PctyRadioButtonNotSelectedDisabledPreview() {
    PctyRadioButton(
        selected = false,
        onClick = {},
        disabled = true,
    )
}

/**
 * These previews use the content variant, so they show no hover or ripple.
 */
@Composable
fun PctyRadioButtonContentSelectedPreview() {
    PctyRadioButtonContent(
        selected = true,
    )
}

@Composable
fun PctyRadioButtonContentSelectedDisabledPreview() {
    PctyRadioButtonContent(
        selected = true,
        disabled = true,
    )
}

@Composable
fun PctyRadioButtonContentNotSelectedPreview() {
    PctyRadioButtonContent(
        selected = false,
    )
}

@Composable
fun PctyRadioButtonContentNotSelectedDisabledPreview() {
    PctyRadioButtonContent(
        selected = false,
        disabled = true
    )
}

/**
 * In the unselected preview below, the invalid state shows only through the critical border.
 */
@Composable
fun PctyRadioButtonContentInvalidSelectedPreview() {
    PctyRadioButtonContent(
        selected = true,
        invalid = true
    )
}
@Composable
fun PctyRadioButtonContentInvalidUnselectedPreview() {
    PctyRadioButtonContent(
        selected = false,
        invalid = true
    )
}
