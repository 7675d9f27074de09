/*
 * Offers a banner-button entry point that delegates straight to PctySnackbarButton.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable

object PctyBannerButton {

    @Composable
    fun OutlinedButton(text: String, onClick: () -> Unit) =
        PctySnackbarButton(text = text, onClick = onClick)
}
