/*
 * Renders a two-state filter chip whose border and background follow both its selection state and
 * whether the pointer is hovering over it. The composable keeps one interaction source, reads
 * hover from it and hands that same source to the shared base layout, so hover picked up by the
 * layout feeds back into the two style helpers on the next recomposition. Both helpers switch on
 * the state enum, and hover overrides the resting colour of either state.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewScreenSizes

import com.brivivio.zalratra.designsystem.zest.components.chip.PctyChipBaseLayout
import com.brivivio.zalratra.designsystem.zest.components.chip.PctyChipType
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Used to display a filter option that remains visible and interactive.
 *
 * @param text of the chip
 * @param state of the chip
 * @param onClick is the callback to be called upon clicking the chip
 * @param modifier to allow overriding the chip modifier when needed
 */
@Composable
fun PctyChipFilter(
    text: String,
    state: PctyChipFilterState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition and stays the one passed to the base
    // layout below.
    val interactionSource = remember { MutableInteractionSource() }
    // Backed by Compose state, so entering or leaving hover recomposes the chip with new colours.
    val isHovered by interactionSource.collectIsHoveredAsState()
    // Only the Active state is reported as selected; Default maps to unselected.
    PctyChipBaseLayout(
        text = text,
        borderStroke = getBorderStroke(state = state, isHovered),
        backgroundColor = getContainerColor(state = state, isHovered),
        type = PctyChipType.Filter,
        selected = state == PctyChipFilterState.Active,
        interactionSource = interactionSource,
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun getContainerColor(state: PctyChipFilterState, isHovered: Boolean): Color =
    when (state) {
        PctyChipFilterState.Default -> {
            // An unhovered Default chip has no fill, so only its border marks it out.
            if (isHovered) colors.background.primaryHover else Color.Transparent
        }

        PctyChipFilterState.Active -> {
            // Hover takes priority over the active fill, so hovered Active and hovered Default
            // chips share the same background.
            if (isHovered) colors.background.primaryHover else colors.background.primaryActive
        }
    }

@Composable
private fun getBorderStroke(state: PctyChipFilterState, isHovered: Boolean): BorderStroke =
    when (state) {
        PctyChipFilterState.Default -> {
            BorderStroke(
                width = borders.weight.default,
                color = if (isHovered)
                    colors.border.interactiveStrong else colors.border.interactiveSubtle
            )
        }

        // Hovered Active and hovered Default chips share the strong border colour, so the heavier
        // weight is what still tells them apart.
        PctyChipFilterState.Active -> {
            BorderStroke(
                width = borders.weight.heavy,
                color = if (isHovered) colors.border.interactiveStrong else colors.border.selected
            )
        }
    }

/**
 * Each preview fixes one state with a no-op click, so clicking never switches it between Default
 * and Active.
 */
@PreviewScreenSizes
@Composable
fun PctyChipFilterActivePreview() {
    PctyChipFilter(
        text = "Filter Chip",
        state = PctyChipFilterState.Active,
        onClick = {}
    )
}

@PreviewScreenSizes
@Composable
fun PctyChipFilterDefaultPreview() {
    PctyChipFilter(
        text = "Filter Chip",
        state = PctyChipFilterState.Default,
        onClick = {}
    )
}
