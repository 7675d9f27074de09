/*
 * Turns each navigation call into one NavigationEvent and sends it on a Channel created with
 * default (rendezvous) capacity. Since that channel has no buffer, every send suspends until a
 * collector of navigationEvent receives it. Events are therefore handed over one at a time in call
 * order, and a caller with no active collector stays suspended rather than losing its event.
 */
package com.brivivio.zalratra.corepresentation.navigation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class NavigatorDelegateImpl : NavigatorDelegate {
    private val _navigationEvent = Channel<NavigationEvent>()
    /**
     * Through receiveAsFlow each event is received only once: several collectors split the events
     * between them instead of each seeing all of them.
     */
    override val navigationEvent: Flow<NavigationEvent> = _navigationEvent.receiveAsFlow()

    override suspend fun navigate(
        destination: Destination,
        options: NavigationOptions?
    ) {
        _navigationEvent.send(NavigationEvent.NavigateToDestination(destination, options))
    }

    override suspend fun navigate(content: @Composable (Injector) -> Unit) {
        _navigationEvent.send(NavigationEvent.Navigate(content))
    }

    override suspend fun openBottomSheet(content: @Composable (Injector) -> Unit) {
        _navigationEvent.send(NavigationEvent.OpenBottomSheet(content))
    }

    override suspend fun navigateUp() {
        _navigationEvent.send(NavigationEvent.NavigateUp)
    }

    override suspend fun popBackStack() {
        _navigationEvent.send(NavigationEvent.PopBackStack)
    }

    override suspend fun popUpTo(route: String, inclusive: Boolean) {
        _navigationEvent.send(NavigationEvent.PopUpTo(route, inclusive))
    }
}
