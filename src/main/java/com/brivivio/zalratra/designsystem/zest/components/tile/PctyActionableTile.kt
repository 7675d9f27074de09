/*
 * Renders a clickable tile whose background swaps between the theme's secondary and
 * secondary-hover colors while a pointer hovers over it, and leaves the layout to
 * PctyBaseTileLayout. One MutableInteractionSource is passed both to the hover collector and to
 * the clickable modifier, so the hover state and the ripple come from the same interaction stream.
 * Four preview composables call the tile with centered and left-aligned top content, with and
 * without a description.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyBaseTileLayout
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * A Tile that has a background color that changes upon hover.
 *
 * @param label required main label text
 * @param topContent the top section content of the tile
 * @param onClick listen for click events
 * @param modifier attach layout modifiers
 * @param description optional description label
 * @param secondaryText optional secondary label field
 *
 * @sample com.brivivio.zalratra.designsystem.zest.components.tile.LabelPreview
 * @sample com.brivivio.zalratra.designsystem.zest.components.tile.DescriptionPreview
 * @sample com.brivivio.zalratra.designsystem.zest.components.tile.DescriptionCenterPreview
 * @sample com.brivivio.zalratra.designsystem.zest.components.tile.ArtworkPreview
 */
@Composable
fun PctyActionableTile(
    label: String,
    topContent: PctyTileTopContent,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    description: String? = null,
    secondaryText: String? = null
) {
    // remember keeps the same source across recompositions; a new source on each pass would drop
    // the hover state collected from it.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated state, so this function recomposes each time hover starts or ends, which switches
    // the background color.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val backgroundColor = if (isHovered) {
        colors.background.secondaryHover
    } else {
        colors.background.secondary
    }

    // The three positional nulls leave those base-layout parameters unset. The click handling goes
    // on contentModifier, so the caller's modifier carries no click behavior.
    PctyBaseTileLayout(
        label,
        topContent,
        backgroundColor,
        description,
        secondaryText,
        null,
        null,
        null,
        modifier = modifier,
        contentModifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            role = Role.Button,
            onClick = onClick
        )
    )
}

/**
 * Smallest setup: a label and Centered top content with no arguments.
 */
@Composable
fun LabelPreview() {
    PctyActionableTile(
        label = "label_value",
        topContent = PctyTileTopContent.Centered(),
        onClick = {}
    )
}

@Composable
fun DescriptionPreview() {
    PctyActionableTile(
        label = "label_value",
        topContent = PctyTileTopContent.LeftAligned(),
        onClick = {},
        description = "description_value"
    )
}

@Composable
fun DescriptionCenterPreview() {
    // Centered is given one empty lambda here, while LabelPreview passes none.
    PctyActionableTile(
        label = "label_value",
        topContent = PctyTileTopContent.Centered({ }),
        onClick = {},
        description = "description_value"
    )
}

@Composable
fun ArtworkPreview() {
    // LeftAligned is given two empty lambdas and no description.
    PctyActionableTile(
        label = "label_value",
        topContent = PctyTileTopContent.LeftAligned({ }, { }),
        onClick = {}
    )
}
