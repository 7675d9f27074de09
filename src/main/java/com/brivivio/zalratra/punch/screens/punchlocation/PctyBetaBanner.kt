/*
 * Shows the precise-location beta notice as an info banner, using the punch module's beta string,
 * the core info icon and the light info messaging color.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoLight
import com.brivivio.zalratra.punch.R

/**
 * Tells the user that the precise-location step is a beta feature.
 */
@Composable
fun PctyBetaBanner() {
    // Layout and styling all come from the shared PctyInfoBanner; only the message, icon and
    // background are chosen here.
    PctyInfoBanner(
        message = stringResource(id = R.string.punch_beta_banner),
        icon = CorePresentationR.drawable.ic_info,
        backgroundColor = legacyMessagingInfoLight,
    )
}
