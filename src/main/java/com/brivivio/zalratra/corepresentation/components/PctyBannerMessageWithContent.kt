/*
 * Stacks a banner's message, in body2 text, above an optional composable slot within one column.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The banner's message, followed by the optional [content] below it.
 */
@Composable
fun PctyBannerMessageWithContent(
    message: String,
    content: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = message,
            style = MaterialTheme.typography.body2,
        )
        // With a null content the safe call emits nothing, so the column holds only the text.
        content?.invoke()
    }
}
