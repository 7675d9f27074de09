/*
 * Turns the login content view model's UI events into navigation, and only while the lifecycle is
 * at least STARTED. repeatOnLifecycle cancels collection when the lifecycle falls below that state
 * and restarts it on return.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.loginpresentation.navigation.LoginAppState
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun Lifecycle.collectUiEventsOnLifecycle(
    source: Flow<LoginScreenContentViewModel.UiEvent>,
    appState: LoginAppState,
) {
    // Collect events only while the lifecycle is at least STARTED.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each event gets its own child coroutine, so a pending navigation does not block
        // collection of the next event.
        source.collect { event ->
            launch {
                when (event) {
                    is LoginScreenContentViewModel.UiEvent.Logout -> {
                        appState.navigator.navigate(
                            LoginDestinationTo.Login.Root(),
                            NavigationOptions(true)
                        )
                    }
                }
            }
        }
    }
}
