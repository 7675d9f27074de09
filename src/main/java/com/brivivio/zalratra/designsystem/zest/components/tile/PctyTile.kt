/*
 * Renders a tile by delegating to PctyBaseTileLayout with fixed styling: the primary background
 * color, a border of default weight in the primary border color, and no field message or footer.
 * Callers choose only the label, the top content and two optional paragraphs, which become the
 * layout's subtitle and body. The previews below render the LeftAligned and Centered top content
 * variants with the same label and paragraphs.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyBaseTileLayout
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PctyTile(
    label: String,
    topContent: PctyTileTopContent,
    modifier: Modifier = Modifier,
    paragraph1: String? = null,
    paragraph2: String? = null,
) {
    // paragraph1 feeds subtitle and paragraph2 feeds body, with null passed through unchanged;
    // fieldMessage and footer are fixed to null here, so this tile never shows them.
    PctyBaseTileLayout(
        modifier = modifier,
        label = label,
        topContent = topContent,
        subtitle = paragraph1,
        body = paragraph2,
        backgroundColor = colors.background.primary,
        stroke = BorderStroke(width = borders.weight.default, color = colors.border.primary),
        fieldMessage = null,
        footer = null,
    )
}

/**
 * Previews LeftAligned with both a leading badge and trailing content.
 */
@Preview
@Composable
internal fun PctyTileLeftPreview() {
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.LeftAligned(leadingContent = {
            Text(text = "Badge")
        }, trailingContent = {
            Text(text = "(Trailing)")
        }),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}

@Preview
@Composable
internal fun PctyTileLeftTrailingPreview() {
    // Same as the left preview but with no leading content, so LeftAligned is previewed with only
    // trailing content.
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.LeftAligned(trailingContent = {
            Text(text = "(Trailing)")
        }),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}

/**
 * Previews Centered with content supplied, the counterpart of the no-content preview below.
 */
@Preview
@Composable
internal fun PctyTileCenterPreview() {
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.Centered(content = {
            Text(text = "value_name")
        }),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}

@Preview
@Composable
internal fun PctyTileCenterNoContentPreview() {
    // Centered with every argument defaulted, previewing a top area with no content supplied.
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.Centered(),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}
