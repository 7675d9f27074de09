/*
 * Provides two punch-flow banners built on shared banner components. One shows a warning message
 * passed in by the caller, and the other shows a fixed offline notice from the punch string
 * resources. Each has a preview wrapped in the app theme so it renders with theme styling.
 */
package com.brivivio.zalratra.punch.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.calloutPadding
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium as messagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight as messagingWarningLight
import com.brivivio.zalratra.punch.R as PunchR

@Composable
fun PunchFlowEmergencyBanner(message: String) {
    // Callout padding is applied first, then an extra bottom gap; maxLines limits how many lines
    // of a long message are shown.
    PctyInfoBanner(
        message = message,
        icon = R.drawable.ic_warning,
        backgroundColor = messagingWarningLight,
        modifier = Modifier.calloutPadding().padding(bottom = dimensionResource(R.dimen.dimen_2)),
        maxLines = 5
    )
}

@Composable
fun PunchOfflineBanner() {
    // Takes no parameters, so text, icon and color are fixed; the painter and string are resolved
    // during composition.
    PctyBanner(
        leadingIcon = painterResource(R.drawable.ic_info),
        message = stringResource(PunchR.string.punch_offline_banner),
        backgroundColor = messagingInfoMedium
    )
}

@Preview(name = "Light Mode", showSystemUi = true, showBackground = true)
@Composable
fun PunchFlowEmergencyBannerPreview() {
    BrivivioTheme {
        // The sample message only shows how the banner lays out in the preview.
        PunchFlowEmergencyBanner("Your DPW is populated with incorrect data.")
    }
}

@Preview(name = "Light Mode", showSystemUi = true, showBackground = true)
@Composable
fun PunchOfflineBannerPreview() {
    BrivivioTheme {
        PunchOfflineBanner()
    }
}
