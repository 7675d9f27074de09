package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Header text for lists or tables.
 *
 * @param text String representing the text contained in the header.
 * @param modifier optional [Modifier] for this component.
 */
@Composable
fun PctyListHeaderText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Padding is added after the caller's modifier, so it applies inside anything the caller sets.
    // The explicit color and W500 weight take precedence over those in subtitle2.
    Text(
        text = text,
        modifier = modifier.padding(
            horizontal = spacing.space_xl,
            vertical = spacing.space_md
        ),
        color = legacyTextLight,
        fontWeight = FontWeight.W500,
        style = MaterialTheme.typography.subtitle2
    )
}
