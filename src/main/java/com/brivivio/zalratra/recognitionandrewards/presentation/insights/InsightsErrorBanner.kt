/*
 * Draws a warning banner for the insights screen: a rounded, warning-colored row holding a warning
 * icon and a bold message, both in the same dark text color.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun InsightsErrorBanner(
    message: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and background is applied before padding, so the colored
    // rounded shape also covers the inner space_xl padding; with the order swapped, the padding
    // would sit outside the color.
    Row(
        modifier = modifier
            .background(
                color = legacyMessagingWarningLight,
                shape = RoundedCornerShape(borders.radius.md),
            )
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With contentDescription null, screen readers skip the icon and read only the message.
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            tint = legacyTextDark,
        )
        // Horizontal padding separates the text from the icon, and copying the style with
        // legacyTextDark makes the text match the icon tint; with Top alignment, a message that
        // wraps keeps the icon beside its first line.
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = spacing.space_lg),
            style = legacyBody2Bold.copy(color = legacyTextDark),
        )
    }
}

@Preview
@Composable
private fun InsightsErrorBannerPreview() {
    LegacyBrivivioTheme {
        InsightsErrorBanner(message = "Something went wrong. Please try again.")
    }
}
