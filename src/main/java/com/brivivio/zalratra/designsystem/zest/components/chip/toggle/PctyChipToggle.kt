/*
 * Renders a toggle chip by working out its border and fill from state, selection and hover, then
 * passing them to the shared chip base layout. One remembered interaction source supplies the
 * hover flag and is also handed to the base layout, so hover events there feed back into the
 * colour choices. The fill depends only on state and hover, while the border also depends on
 * selection. Four preview functions render each pairing of state and selection.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip.toggle

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.zest.components.chip.PctyChipBaseLayout
import com.brivivio.zalratra.designsystem.zest.components.chip.PctyChipType
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState.Active
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState.Idle
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Chip Toggle ZestComponent: A Toggle Chip is similar to a Button Ghost state - you
 * can think of it in the way of a Checkbox. An action triggers a binary change either on or off
 *
 * @param text - display label of Chip
 * @param state - Idle or Active State of Chip
 * @param selected - whether the Chip is toggled on
 * @param modifier - modifier
 * @param onClick - onClick action for Chip
 */
@Composable
fun PctyChipToggle(
    text: String,
    state: PctyChipToggleState,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition; a fresh one each time would drop the
    // collected hover state.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated state, so entering or leaving hover recomposes the chip and recomputes both border
    // and fill.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val borderStroke = getBorderStroke(
        state = state,
        isSelected = selected,
        isHovered = isHovered
    )
    // Selection plays no part in the fill; only state and hover choose it.
    val containerColor = getContainerColor(state = state, isHovered = isHovered)

    PctyChipBaseLayout(
        text = text,
        borderStroke = borderStroke,
        backgroundColor = containerColor,
        type = PctyChipType.Toggle(selected),
        selected = selected,
        interactionSource = interactionSource,
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun getContainerColor(
    state: PctyChipToggleState,
    isHovered: Boolean
): Color =
    when (state) {
        Idle -> {
            // Hover takes priority in both branches, so a hovered chip gets the same fill whether
            // Idle or Active.
            if (isHovered) {
                colors.background.primaryHover
            } else {
                Color.Transparent
            }
        }

        Active -> {
            if (isHovered) {
                colors.background.primaryHover
            } else {
                colors.background.primaryActive
            }
        }
    }

@Composable
private fun getBorderStroke(
    state: PctyChipToggleState,
    isSelected: Boolean,
    isHovered: Boolean
): BorderStroke =
    when (state) {
        // Width follows selection while colour gives hover priority: an Idle chip that is selected
        // and hovered gets the heavy width with the interactiveStrong colour.
        Idle -> {
            BorderStroke(
                width = borders.weight.run { if (isSelected) heavy else default },
                color = when {
                    isHovered -> colors.border.interactiveStrong
                    isSelected -> colors.border.selected
                    else -> colors.border.interactiveSubtle
                }
            )
        }

        // In the Active state hover is ignored, so the border depends on selection alone.
        Active -> {
            BorderStroke(
                width = borders.weight.run { if (isSelected) heavy else default },
                color = if (isSelected) colors.border.selected else colors.border.interactiveStrong
            )
        }
    }

/**
 * Each preview fixes one state and selection pair with a no-op click.
 */
@Composable
fun PctyChipToggleIdleNotSelectedPreview() {
    PctyChipToggle(
        text = "Toggle Chip",
        state = Idle,
        selected = false,
        onClick = {}
    )
}

@Composable
fun PctyChipToggleIdleSelectedPreview() {
    PctyChipToggle(
        text = "Toggle Chip",
        state = Idle,
        selected = true,
        onClick = {}
    )
}

@Composable
fun PctyChipToggleActiveNotSelectedPreview() {
    PctyChipToggle(
        text = "Toggle Chip",
        state = Active,
        selected = false,
        onClick = {}
    )
}

@Composable
fun PctyChipToggleActiveSelectedPreview() {
    PctyChipToggle(
        text = "Toggle Chip",
        state = Active,
        selected = true,
        onClick = {}
    )
}
