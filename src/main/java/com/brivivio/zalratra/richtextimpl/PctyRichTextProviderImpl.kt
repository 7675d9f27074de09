package com.brivivio.zalratra.richtextimpl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.richtext.PctyRichTextProvider

/**
 * Delegates to PctyRichTextContent; the content has no click callbacks, so onClick and
 * onLongClick are not passed on. Other arguments pass through unchanged.
 */
class PctyRichTextProviderImpl : PctyRichTextProvider {
    @Composable
    override fun PctyRichText(
        json: String,
        modifier: Modifier,
        style: TextStyle,
        maxLines: Int?,
        onClick: (() -> Unit)?,
        onLongClick: (() -> Unit)?,
    ) = PctyRichTextContent(
        json = json,
        modifier = modifier,
        style = style,
        maxLines = maxLines,
    )
}
