/*
 * Declares a composable that renders rich text from a JSON string, with a modifier, a style, an
 * optional line limit and optional click and long-click callbacks.
 */
package com.brivivio.zalratra.richtext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

interface PctyRichTextProvider {

    @Composable
    fun PctyRichText(
        json: String,
        modifier: Modifier,
        style: TextStyle,
        maxLines: Int?,
        onClick: (() -> Unit)?,
        onLongClick: (() -> Unit)?,
    )
}
