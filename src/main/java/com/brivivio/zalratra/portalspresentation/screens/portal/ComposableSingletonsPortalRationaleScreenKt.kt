package com.brivivio.zalratra.portalspresentation.screens.portal

import androidx.compose.runtime.Composable

/**
 * One shared instance of the preview lambda, created once per process.
 */
internal object ComposableSingletonsPortalRationaleScreenKt {
    // Rationale screen for the Pay portal with no-op actions
    val rationalePreview: @Composable () -> Unit = {
        PortalRationaleScreen("Pay", {}, {})
    }
}
