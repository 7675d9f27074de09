/*
 * Renders the tax banner's dismiss control as a 16dp close icon inside an IconButton whose tap
 * runs onTaxBannerCloseClick from HomeScreenCallbacks.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class TaxBannerCloseIconContent(
    private val homeScreenCallbacks: HomeScreenCallbacks
) {

    @Composable
    operator fun invoke() {
        IconButton(
            onClick = homeScreenCallbacks.onTaxBannerCloseClick
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.x),
                contentDescription = "Close $TAX_BANNER_DESCRIPTION"
            )
        }
    }
}
