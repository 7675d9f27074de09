/*
 * Collects UI events from a flow and turns each one into a screen action: clear focus and scroll
 * to the top, pop back to login, or navigate to login with a success message plus username and
 * company id. Each event runs in its own child coroutine of the receiver scope, so a running
 * scroll animation does not delay later events.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusManager
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectPasswordEvents(
    source: Flow<PctyUiEvent>,
    navigateToLoginWithMessage: (String, String?, String?) -> Unit,
    successMessage: String,
    popUpToLogin: () -> Unit,
    focusManager: FocusManager,
    scrollState: ScrollState,
) {
    // collect suspends until the source completes or the calling scope is cancelled.
    source.collect { event ->
        launch {
            // Any PctyUiEvent that is not a CreatePasswordViewModel.UiEvent makes this cast throw
            // ClassCastException.
            event as CreatePasswordViewModel.UiEvent
            when (event) {
                is CreatePasswordViewModel.UiEvent.ScrollUpAndClearFocus -> {
                    focusManager.clearFocus()
                    // animateScrollTo suspends until the animation finishes.
                    scrollState.animateScrollTo(0)
                }

                is CreatePasswordViewModel.UiEvent.NavigateToLoginScreen -> popUpToLogin()

                is CreatePasswordViewModel.UiEvent.EmailIdVerifySuccess -> {
                    navigateToLoginWithMessage(
                        successMessage,
                        event.username,
                        event.companyId,
                    )
                }
            }
        }
    }
}
