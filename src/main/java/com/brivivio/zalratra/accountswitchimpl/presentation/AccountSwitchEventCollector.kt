/*
 * Turns each account-switch UI event from the source flow into navigation. Login events open the
 * login web view through the cross-graph navigator. Home and up events go through the screen
 * navigator.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AccountSwitchEventCollector(
    private val source: Flow<PctyUiEvent>,
    private val screenNavigator: ScreenNavigator,
    private val crossNavGraphNavigator: CrossNavGraphNavigator,
) {
    /**
     * Suspends the caller until the source flow ends. Each event is handled in its own coroutine
     * launched in the given scope, so a slow navigation does not delay collecting the next event.
     */
    suspend fun collectIn(scope: CoroutineScope) = source.collect { event ->
        scope.launch {
            // Every emitted event must be an AccountSwitchViewModel.UiEvent, because the cast
            // fails for any other PctyUiEvent.
            when (val uiEvent = event as AccountSwitchViewModel.UiEvent) {
                is AccountSwitchViewModel.UiEvent.NavigateToLogin -> {
                    crossNavGraphNavigator.navigateToLoginWebView(
                        uiEvent.loginUrl,
                        uiEvent.loginId,
                        uiEvent.loginType,
                    )
                }

                is AccountSwitchViewModel.UiEvent.NavigateToHome ->
                    screenNavigator.navigate(
                        DestinationTo.Home.Root,
                        NavigationOptions(true),
                    )

                is AccountSwitchViewModel.UiEvent.NavigateUp -> screenNavigator.navigateUp()
            }
        }
    }
}
