/*
 * Shows a caller's message in a warning-styled info banner with a warning icon, a light warning
 * background, callout padding and medium bottom spacing. A preview renders it with a background,
 * in light and dark themes and at scaled font sizes.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.calloutPadding
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PunchFlowEmergencyBanner(
    message: String,
) {
    // The function takes no modifier from callers, so the banner's padding and spacing are fixed
    // here. maxLines = 5 caps how many lines of the message are shown.
    PctyInfoBanner(
        message = message,
        icon = R.drawable.ic_warning,
        backgroundColor = legacyMessagingWarningLight,
        modifier = Modifier.calloutPadding().padding(bottom = spacing.space_md),
        maxLines = 5,
    )
}

@Preview(showBackground = true)
@PreviewLightDark
@PreviewFontScale
@Composable
private fun PunchFlowEmergencyBannerPreview() {
    LegacyBrivivioTheme {
        PunchFlowEmergencyBanner(
            message = "Your location can not be verified at this time."
        )
    }
}
