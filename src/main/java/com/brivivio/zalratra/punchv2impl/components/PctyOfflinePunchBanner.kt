/*
 * Shows the given message in a warning-colored info banner with a warning icon and caps the text
 * at five lines. A light and dark preview renders it with an offline-mode message.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.calloutPadding
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PunchFlowEmergencyBanner(message: String) {
    // The bottom gap is chained after calloutPadding, so the medium spacing adds to whatever
    // padding calloutPadding already applies.
    val modifier = Modifier
        .calloutPadding()
        .padding(bottom = spacing.space_md)

    PctyInfoBanner(
        message = message,
        icon = R.drawable.ic_warning,
        backgroundColor = legacyMessagingWarningLight,
        modifier = modifier,
        maxLines = 5,
    )
}

@PreviewLightDark
@Composable
private fun PunchFlowEmergencyBannerPreview() {
    LegacyBrivivioTheme {
        PunchFlowEmergencyBanner(
            message = "Currently in offline mode. Changes will be posted once connectivity is restored.",
        )
    }
}
