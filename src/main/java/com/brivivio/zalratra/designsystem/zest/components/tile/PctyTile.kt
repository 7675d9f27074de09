package com.brivivio.zalratra.designsystem.zest.components.tile

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyBaseTileLayout
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Standard tile with a primary background and a default-weight primary border; placing the label,
 * top content and paragraphs is left to PctyBaseTileLayout.
 */
@Composable
fun PctyTile(
    label: String,
    topContent: PctyTileTopContent,
    modifier: Modifier = Modifier,
    paragraph1: String? = null,
    paragraph2: String? = null,
) {
    PctyBaseTileLayout(
        modifier = modifier,
        label = label,
        topContent = topContent,
        paragraph1 = paragraph1,
        paragraph2 = paragraph2,
        colors = colors.background.primary,
        border = BorderStroke(width = borders.weight.default, color = colors.border.primary),
    )
}

@BrivivioComponentPreview
@Composable
internal fun PctyTileLeftPreview() {
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.LeftAligned(content = {
            BadgeArea()
        }, valueName = {
            ValueName(text = it, trailing = {
                if (it.isNotBlank()) {
                    // Shown only for a non-blank value name, so an empty value gets no stray
                    // trailing text.
                    Text(text = "(Trailing)")
                }
            })
        }),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}

@BrivivioComponentPreview
@Composable
internal fun PctyTileLeftTrailingPreview() {
    // Same as the left preview but with no content lambda, so LeftAligned is previewed with only a
    // value name.
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.LeftAligned(valueName = {
            ValueName(text = it, trailing = {
                if (it.isNotBlank()) {
                    Text(text = "(Trailing)")
                }
            })
        }),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}

@BrivivioComponentPreview
@Composable
internal fun PctyTileCenterPreview() {
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.Centered(valueName = {
            ValueName(text = it)
        }),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}

@BrivivioComponentPreview
@Composable
internal fun PctyTileCenterNoContentPreview() {
    // Centered with every argument defaulted, previewing a top area with no value name supplied.
    PctyTile(
        label = "label_value",
        topContent = PctyTileTopContent.Centered(),
        paragraph1 = "paragraph 1",
        paragraph2 = "paragraph 2..",
    )
}
