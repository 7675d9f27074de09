/*
 * Shows an outlined retry button inside a banner and wires it to the retry callback.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBannerButton

@Composable
private fun PctyBannerButton.HomeScreenRetryButton(
    homeScreenCallbacks: HomeScreenCallbacks,
) {
    // The label comes from the core presentation module's strings, not this module's own
    // resources.
    OutlinedButton(
        text = stringResource(R.string.components_button_retry),
        onClick = homeScreenCallbacks.onRetryButtonClick,
    )
}
