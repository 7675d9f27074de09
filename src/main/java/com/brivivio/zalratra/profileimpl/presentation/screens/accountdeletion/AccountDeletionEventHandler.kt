/*
 * Turns an account-deletion UI event into an action: NavigateUp calls the navigator, and
 * NavigateToWebView hands its URL to the callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

internal suspend fun handleAccountDeletionEvent(
    event: PctyUiEvent,
    navigator: BasicNavigator,
    onOpenWebView: (String) -> Unit,
) {
    // The unchecked cast throws ClassCastException for any PctyUiEvent that is not an
    // AccountDeletionViewModel.UiEvent.
    when (val uiEvent = event as AccountDeletionViewModel.UiEvent) {
        is AccountDeletionViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        is AccountDeletionViewModel.UiEvent.NavigateToWebView -> onOpenWebView(uiEvent.url)
    }
}
