package com.brivivio.zalratra.profileimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Renders a tip message
 *
 * @param message The message to be displayed
 * @param painter The image to be displayed adjacent to the message
 * @param modifier The Modifier for the Box enclosing the message
 * @param iconModifier The Modifier for the icon
 * @param textModifier The Modifier for the message
 * @param maxLines The maximum number of lines for text
 * @param iconTint Tint for the icon
 * @param textColor Text color
 * @param horizontalArrangement The horizontal arrangement of the icon and message
 */
@Suppress("NotConstructor")
@Composable
fun PctyTipMessage(
    message: String,
    painter: Painter,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    iconTint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    textColor: Color = legacyTextMidtonesBlack,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    // The caller's modifier comes before fillMaxWidth, so padding set there reduces the width the
    // Row fills.
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // The Row takes the full width so horizontalArrangement has spare space to distribute; a
        // wrap-content Row would show no effect.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = horizontalArrangement
        ) {
            // With a null contentDescription, accessibility services skip the icon and read only
            // the message.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = iconModifier,
                tint = iconTint
            )
            // With the default maxLines of Int.MAX_VALUE the text wraps without limit, so the
            // ellipsis appears only when a caller passes a smaller value.
            Text(
                text = message,
                modifier = textModifier,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2,
                maxLines = maxLines
            )
        }
    }
}

@Preview
@Composable
private fun TipPreview() {
    LegacyBrivivioTheme {
        // ColorPainter fills the icon area with solid blue, so the preview needs no image
        // resource.
        PctyTipMessage(
            message = "Truly, a message from the gods",
            painter = ColorPainter(Color.Blue)
        )
    }
}
