/*
 * Renders the tax banner's action as an outlined button with a transparent border and the theme's
 * small shape, labeled from the W2 API string resource; tapping it runs the onGoToTaxFormClick
 * callback from HomeScreenCallbacks.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyOutlinedButton
import com.brivivio.zalratra.w2api.R as W2ApiR

internal class TaxBannerButtonContent(
    private val homeScreenCallbacks: HomeScreenCallbacks
) {

    @Composable
    operator fun invoke() {
        PctyOutlinedButton(
            text = stringResource(W2ApiR.string.w2_tax_banner_button),
            borderColor = Color.Transparent,
            onClick = homeScreenCallbacks.onGoToTaxFormClick,
            shape = MaterialTheme.shapes.small
        )
    }
}
