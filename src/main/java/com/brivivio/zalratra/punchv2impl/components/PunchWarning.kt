package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.calloutPadding
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight

/**
 * A warning banner in the punch screens' warning style; only the text comes from the caller.
 */
@Composable
fun PunchWarning(text: String) {
    PctyInfoBanner(
        message = text,
        icon = R.drawable.ic_warning,
        backgroundColor = legacyMessagingWarningLight,
        modifier = Modifier.calloutPadding(),
    )
}
