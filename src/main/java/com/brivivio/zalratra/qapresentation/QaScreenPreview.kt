/*
 * Composes QaScreen with a default-constructed QaViewModel.UiState and no view model behind it.
 */
package com.brivivio.zalratra.qapresentation

import androidx.compose.runtime.Composable

@Composable
fun QaScreenPreview() {
    // Each callback is an empty lambda, so taps and checks change nothing.
    QaScreen(
        onLogBackInTapped = {},
        uiState = QaViewModel.UiState(),
        onSensationModeChecked = {},
        onMobileReleaseTapped = {},
        onFourZeroOneTapped = {},
        onTwoZeroTapped = {},
        onRetryInterceptorTapped = {},
        onErrorAbortInterceptorTapped = {},
        onRevokeTokenTapped = {},
        onViewCheckListenersTapped = {}
    )
}
