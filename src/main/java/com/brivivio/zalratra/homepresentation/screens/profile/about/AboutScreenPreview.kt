/*
 * Renders the About screen content with a fixed, fully loaded state and no-op click handlers, so
 * the layout can be shown without a view model or any fetched data.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.about

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.injector

@Composable
fun AboutScreenPreview() {
    // Both flags are false and every text field is filled, which matches the state AboutViewModel
    // reaches after a completed load.
    AboutScreenContent(
        injector = injector(),
        uiState = AboutViewModel.UiState(
            isLoading = false,
            isError = false,
            companyId = "B6001",
            companyName = "Test Company Name LTD.",
            clientVersion = "99.99.99.0",
            serviceVersion = "88.99.77.0.5",
            portalVersion = "23.11.26",
        ),
        onBackButtonClick = {},
        onOpenSourceNoticeClick = {}
    )
}
