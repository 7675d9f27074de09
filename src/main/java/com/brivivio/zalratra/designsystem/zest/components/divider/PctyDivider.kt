/*
 * Draws a full-width horizontal divider whose thickness, side inset and color all follow from its
 * PctyDividerType.
 */
package com.brivivio.zalratra.designsystem.zest.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PctyDivider(
    type: PctyDividerType,
    modifier: Modifier = Modifier
) {
    // This is exhaustive over the sealed type, so a new subtype won't compile until it gets a
    // color here.
    val color = when (type) {
        is PctyDividerType.Cell -> colors.border.primary
        is PctyDividerType.Module -> colors.background.quaternary
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(type.height)
            .padding(horizontal = type.horizontalPadding)
            .background(color)
    )
}

@Composable
fun PctyDividerCellWithoutInsetPreview() {
    PctyDivider(type = PctyDividerType.Cell())
}

@Composable
fun PctyDividerCellWithInsetPreview() {
    PctyDivider(type = PctyDividerType.Cell(withInset = true))
}

@Composable
fun PctyDividerModulePreview() {
    PctyDivider(type = PctyDividerType.Module)
}
