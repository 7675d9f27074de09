/*
 * Draws a three-state checkbox (On, Off, Indeterminate) styled from the design system's theme
 * tokens. The public toggleable composable owns an interaction source, derives hover from it, and
 * wraps a shared private renderer in a tri-state toggleable Box that enforces a minimum touch
 * size. The content-only variant calls the same renderer with hover fixed to false and no click
 * handling of its own. The renderer picks the container color in priority order disabled, then
 * invalid, then normal, animates changes to it, and chooses the border, icon and icon color from
 * the state.
 */
package com.brivivio.zalratra.designsystem.zest.components.checkbox

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Container color animation lengths in milliseconds: the shorter one applies when the target state
 * is On or Indeterminate, the longer one when it is Off.
 */
private const val CheckedInDuration = 50
private const val CheckedOutDuration = 100

/**
 * Shared by the icons, the empty Off placeholder and the ripple radius, so the box keeps one
 * footprint in every state.
 */
private val checkboxSize = PctyIconSize.Lg

/**
 * The caller owns the state and must pass the new value back in. A click maps On to Off and both
 * Off and Indeterminate to On, so a click never produces Indeterminate. When disabled is true, the
 * toggleable is not enabled and no click reaches onCheckedChange.
 */
@Composable
fun PctyCheckbox(
    state: ToggleableState,
    onCheckedChange: (ToggleableState) -> Unit,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    invalid: Boolean = false,
) {
    // Remembered so the same source survives recomposition. Hover collected from it feeds the
    // container color choice.
    val interactionSource = remember { MutableInteractionSource() }
    val hovered by interactionSource.collectIsHoveredAsState()
    // Unbounded, with a radius equal to the icon size, so press feedback can spread past the box's
    // edges instead of being clipped to them.
    val indication =
        ripple(bounded = false, radius = checkboxSize.value)

    // The caller's modifier goes on this outer Box, not on the Surface. The minimum interactive
    // size can make the touch area larger than the drawn box, and TopStart places the box in that
    // area's top-left corner.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .triStateToggleable(
                state = state,
                onClick = {
                    onCheckedChange(
                        if (state == ToggleableState.On) ToggleableState.Off
                        else ToggleableState.On,
                    )
                },
                interactionSource = interactionSource,
                indication = indication,
                enabled = !disabled,
                role = Role.Checkbox,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        PctyCheckboxInternal(
            state = state,
            disabled = disabled,
            hovered = hovered,
            invalid = invalid,
        )
    }
}

/**
 * Renders the same visuals with no toggle behaviour or checkbox role. Because hovered is always
 * false, hover colors never appear.
 */
@Composable
fun PctyCheckboxContent(
    state: ToggleableState,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    invalid: Boolean = false,
) {
    // Here the modifier reaches the Surface directly, unlike the toggleable variant, which applies
    // it to the wrapping Box.
    PctyCheckboxInternal(
        state = state,
        disabled = disabled,
        hovered = false,
        invalid = invalid,
        modifier = modifier,
    )
}

@Composable
private fun PctyCheckboxInternal(
    state: ToggleableState,
    disabled: Boolean,
    hovered: Boolean,
    invalid: Boolean,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(borders.radius.sm)

    // Only the Off state gets a border; the filled states rely on their container color.
    val borderStroke = getBorderStroke(state, disabled, invalid)

    // Order matters: if both disabled and invalid are true, the disabled colors win, and
    // getBorderStroke resolves the same way.
    val containerColor = when {
        disabled -> getDisabledContainerColor(state)
        invalid -> getInvalidContainerColor(state, hovered)
        else -> getContainerColor(state, hovered)
    }

    // The duration follows the new target state. For example, On to Off animates over 100 ms,
    // while Off to On or Indeterminate takes 50 ms.
    val animatedContainerColor by animateColorAsState(
        targetValue = containerColor,
        animationSpec = tween(
            durationMillis = if (state == ToggleableState.Off) CheckedOutDuration else CheckedInDuration,
        ),
        label = "Checkbox container color animation",
    )

    Surface(
        modifier = modifier,
        shape = shape,
        color = animatedContainerColor,
        border = borderStroke,
    ) {
        // Off yields Transparent, but the Off branch draws no icon, so that color goes unused
        // there.
        val color = getContentColor(state, disabled)
        when (state) {
            ToggleableState.On -> {
                PctyIcon(
                    PctyButtonIcon.Zest(ZestIcon.Checkmark),
                    size = checkboxSize,
                    color = color,
                )
            }

            ToggleableState.Indeterminate -> {
                PctyIcon(
                    PctyButtonIcon.Zest(ZestIcon.Minus),
                    size = checkboxSize,
                    color = color,
                )
            }

            ToggleableState.Off -> {
                // An empty Box of the icon size keeps the Surface the same size as in the checked
                // states, so toggling does not change layout.
                Box(
                    modifier = Modifier.size(checkboxSize.value),
                )
            }
        }
    }
}

/**
 * Takes no hover flag, so a disabled checkbox never changes color on hover.
 */
@Composable
private fun getDisabledContainerColor(state: ToggleableState) =
    when (state) {
        ToggleableState.On, ToggleableState.Indeterminate -> colors.background.quaternary
        ToggleableState.Off -> colors.background.disabled
    }

/**
 * For On and Indeterminate, the brand background is used, with its hover variant when hovered is
 * true.
 */
@Composable
private fun getContainerColor(state: ToggleableState, hovered: Boolean) =
    when (state) {
        ToggleableState.On, ToggleableState.Indeterminate -> when (hovered) {
            true -> colors.background.brand.primaryHover
            else -> colors.background.brand.primary
        }

        ToggleableState.Off -> when (hovered) {
            true -> colors.background.primaryHover
            else -> colors.background.primary
        }
    }

/**
 * For Off without hover, this returns the same background as a normal unchecked box, so at rest
 * only the critical border marks it invalid.
 */
@Composable
private fun getInvalidContainerColor(state: ToggleableState, hovered: Boolean) =
    when (state) {
        ToggleableState.On, ToggleableState.Indeterminate -> when (hovered) {
            true -> colors.background.critical.quaternaryHover
            else -> colors.background.critical.primary
        }

        ToggleableState.Off -> when (hovered) {
            true -> colors.background.critical.secondaryHover
            else -> colors.background.primary
        }
    }

/**
 * Disabled only changes the color of the checkmark or minus icon; the Off state shows no icon.
 */
@Composable
private fun getContentColor(state: ToggleableState, disabled: Boolean) =
    when (state) {
        ToggleableState.On, ToggleableState.Indeterminate -> when (disabled) {
            true -> colors.content.disabled
            else -> colors.content.inverse
        }

        ToggleableState.Off -> Color.Transparent
    }

/**
 * A null border means the Surface draws none for the filled states. Off uses the default weight,
 * with the color chosen as disabled, then critical, then interactive.
 */
@Composable
private fun getBorderStroke(state: ToggleableState, disabled: Boolean, invalid: Boolean) =
    when (state) {
        ToggleableState.On, ToggleableState.Indeterminate -> null
        ToggleableState.Off -> BorderStroke(
            width = borders.weight.default,
            color = when {
                disabled -> colors.border.disabled
                invalid -> colors.border.critical
                else -> colors.border.interactiveStrong
            },
        )
    }

/**
 * Interactive previews pass a no-op callback, so clicking in a preview does not change the shown
 * state.
 */
@Preview
@Composable
fun CheckedEnabledPreview() {
    val state = ToggleableState.On
    PctyCheckbox(state = state, onCheckedChange = {}, disabled = false)
}

@Preview
@Composable
fun CheckedDisabledPreview() {
    val state = ToggleableState.On
    PctyCheckbox(state = state, onCheckedChange = {}, disabled = true)
}

@Preview
@Composable
fun UncheckedEnabledPreview() {
    val state = ToggleableState.Off
    PctyCheckbox(state = state, onCheckedChange = {}, disabled = false)
}

@Preview
@Composable
fun UncheckedDisabledPreview() {
    val state = ToggleableState.Off
    PctyCheckbox(state = state, onCheckedChange = {}, disabled = true)
}

@Preview
@Composable
fun IndeterminateEnabledPreview() {
    val state = ToggleableState.Indeterminate
    PctyCheckbox(state = state, onCheckedChange = {}, disabled = false)
}

@Preview
@Composable
fun IndeterminateDisabledPreview() {
    val state = ToggleableState.Indeterminate
    PctyCheckbox(state = state, onCheckedChange = {}, disabled = true)
}

/**
 * Content-only previews show the static visuals without click handling or hover.
 */
@Preview
@Composable
fun CheckedEnabledContentPreview() {
    PctyCheckboxContent(state = ToggleableState.On, disabled = false)
}

@Preview
@Composable
fun CheckedDisabledContentPreview() {
    PctyCheckboxContent(state = ToggleableState.On, disabled = true)
}

@Preview
@Composable
fun UncheckedEnabledContentPreview() {
    PctyCheckboxContent(state = ToggleableState.Off, disabled = false)
}

@Preview
@Composable
fun UncheckedDisabledContentPreview() {
    PctyCheckboxContent(state = ToggleableState.Off, disabled = true)
}

@Preview
@Composable
fun IndeterminateEnabledContentPreview() {
    PctyCheckboxContent(state = ToggleableState.Indeterminate, disabled = false)
}

@Preview
@Composable
fun IndeterminateDisabledContentPreview() {
    PctyCheckboxContent(state = ToggleableState.Indeterminate, disabled = true)
}

/**
 * Invalid previews leave disabled at false, so the invalid colors apply rather than being
 * overridden by the disabled ones.
 */
@Preview
@Composable
fun CheckedInvalidContentPreview() {
    PctyCheckboxContent(state = ToggleableState.On, invalid = true)
}

@Preview
@Composable
fun UncheckedInvalidContentPreview() {
    PctyCheckboxContent(state = ToggleableState.Off, invalid = true)
}

@Preview
@Composable
fun IndeterminateInvalidContentPreview() {
    PctyCheckboxContent(state = ToggleableState.Indeterminate, invalid = true)
}
