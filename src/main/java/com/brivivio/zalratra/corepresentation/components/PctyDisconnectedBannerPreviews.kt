/*
 * Previews the disconnected banner in the legacy theme, once with its defaults and once with a
 * retry callback.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@PctyPreview
@Composable
private fun PctyDisconnectedBannerPreview() {
    LegacyBrivivioTheme {
        PctyDisconnectedBanner()
    }
}

@PctyPreview
@Composable
private fun PctyDisconnectedBannerWithRetryButtonPreview() {
    LegacyBrivivioTheme {
        // A no-op onRetryClick, the only difference from the preview above.
        PctyDisconnectedBanner(onRetryClick = {})
    }
}
