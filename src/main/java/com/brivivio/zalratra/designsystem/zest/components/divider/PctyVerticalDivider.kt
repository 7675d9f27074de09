/*
 * Draws a full-height vertical divider whose width, top and bottom inset and color follow from its
 * PctyVerticalDividerType, mirroring PctyDivider.
 */
package com.brivivio.zalratra.designsystem.zest.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PctyVerticalDivider(
    type: PctyVerticalDividerType,
    modifier: Modifier = Modifier
) {
    // This is exhaustive over the sealed type, so each subtype must map to a color, matching the
    // horizontal divider's choices.
    val color = when (type) {
        is PctyVerticalDividerType.Cell -> colors.border.primary
        is PctyVerticalDividerType.Module -> colors.background.quaternary
    }

    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(type.width)
            .padding(vertical = type.verticalPadding)
            .background(color)
    )
}

@Composable
fun PctyVerticalDividerCellWithoutInsetPreview() {
    PctyVerticalDivider(type = PctyVerticalDividerType.Cell())
}

@Composable
fun PctyVerticalDividerCellWithInsetPreview() {
    PctyVerticalDivider(type = PctyVerticalDividerType.Cell(withInset = true))
}

@Composable
fun PctyVerticalDividerModulePreview() {
    PctyVerticalDivider(type = PctyVerticalDividerType.Module)
}
