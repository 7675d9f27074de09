/*
 * Provides a full-width surface cell that pads caller-supplied content and can draw a border, with
 * the theme's surface colour as the default background.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A full-width cell that draws [content] inside [contentPadding] on [backgroundColor], with an
 * optional [border] around it.
 */
@Composable
fun PctyBasicCell(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(),
    backgroundColor: Color = MaterialTheme.colors.surface,
) {
    // fillMaxWidth is appended after the caller's modifier, so the cell spans the available width
    // even when the caller passes none.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor,
        border = border,
    ) {
        // Padding sits inside the Surface, so the background and border also cover the padded
        // area.
        Box(modifier = Modifier.padding(contentPadding)) {
            content()
        }
    }
}
