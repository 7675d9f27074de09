package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault

/**
 * Text that can be clicked.
 *
 * @param text Text to display.
 * @param onClick Callback fired when clicked.
 * @param modifier Optional modifiers.
 * @param style Text style.
 * @param color Text color.
 * @param weight Font weight.
 */
@Composable
fun PctyClickableText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.body2,
    color: Color = legacyTextLinkDefault,
    weight: FontWeight = FontWeight.SemiBold
) {
    // Clip comes before the click modifier so the bounded ripple follows the medium shape's
    // outline. The color and weight arguments always replace those in style.
    Text(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickableWithRippleEffect(bounded = true, onClick = onClick),
        text = text,
        style = style.copy(
            color = color,
            fontWeight = weight
        ),
    )
}
