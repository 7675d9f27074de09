/*
 * Renders a single-line caption row with a fixed-size drawable icon followed by text, both
 * vertically centered. The icon tint defaults to the text color, so one color argument styles
 * both.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A custom textModifier replaces the default entirely, including its start padding, so callers
 * must add their own icon-to-text gap.
 */
@Composable
fun PctyCaptionChip(
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier.padding(start = spacing.space_md),
    textColor: Color = legacyTextLight,
    iconTint: Color = textColor,
    textStyle: TextStyle = legacyBody1Regular,
    contentDescription: String? = null,
    iconSize: Dp = 14.dp
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The tint filter recolors the whole drawable while keeping its alpha, so multi-color
        // icons render as one flat color.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(color = iconTint)
        )

        // With softWrap off and maxLines 1, long text stays on one line and ends in an ellipsis
        // when the row runs out of width.
        Text(
            text = text,
            modifier = textModifier,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * Design-time only: shows the chip inside LegacyBrivivioTheme with a sample icon and label.
 */
@Preview
@Composable
private fun CaptionChipRowPreview() {
    LegacyBrivivioTheme {
        PctyCaptionChip(iconRes = R.drawable.ic_settings, text = "Hello World")
    }
}
