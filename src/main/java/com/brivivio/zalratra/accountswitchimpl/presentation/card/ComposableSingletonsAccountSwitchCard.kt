/*
 * Holds preview lambdas that render AccountSwitchCard in its loading and loaded states, with fixed
 * sample data and click handlers that do nothing.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.card

import androidx.compose.runtime.Composable

internal val accountSwitchCardLoadingPreview: @Composable () -> Unit = {
    AccountSwitchCard(uiState = AccountSwitchCardViewModel.UiState.Loading, onOpenSwitchClick = {  })
}

internal val accountSwitchCardLoadedPreview: @Composable () -> Unit = {
    AccountSwitchCard(
        uiState = AccountSwitchCardViewModel.UiState.Loaded(
            companyName = "ACME TEST CO 2",
            companyCode = "B6003"
        ),
        onOpenSwitchClick = {}
    )
}
