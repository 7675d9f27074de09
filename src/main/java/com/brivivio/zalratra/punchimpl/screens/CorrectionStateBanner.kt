/*
 * Shows an informational banner with a filled info icon on a light info background, using the
 * message from the string resource the caller passes in.
 */
package com.brivivio.zalratra.punchimpl.screens

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoLight

@Composable
fun CorrectionStateBanner(@StringRes messageId: Int) {
    // The icon and background are fixed, so callers can change only the message text.
    PctyBanner(
        leadingIcon = painterResource(id = R.drawable.ic_info_filled),
        message = stringResource(messageId),
        backgroundColor = legacyMessagingInfoLight,
    )
}
