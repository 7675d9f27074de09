/*
 * Shows a fixed-style informational banner for correction screens, where only the message text
 * varies between callers.
 */
package com.brivivio.zalratra.punchv2impl.screens

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium

/**
 * Info-level banner showing the given message for correction screens.
 */
@Composable
internal fun CorrectionStateBanner(
    @StringRes messageId: Int,
) {
    // The icon and background colour are fixed. messageId is resolved with stringResource during
    // composition, so it must be a valid string resource id.
    PctyBanner(
        leadingIcon = painterResource(R.drawable.ic_info_filled),
        message = stringResource(messageId),
        backgroundColor = legacyMessagingInfoMedium,
    )
}
