/*
 * Closed set of navigation requests that NavigatorDelegateImpl sends through its channel, so a
 * collector can handle them with an exhaustive when. Some carry composable content that takes an
 * Injector, others a destination, a route or nothing.
 */
package com.brivivio.zalratra.corepresentation.navigation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector

sealed interface NavigationEvent {
    class Navigate(val content: @Composable (Injector) -> Unit) : NavigationEvent

    class NavigateToDestination(
        val destination: Destination,
        val options: NavigationOptions?
    ) : NavigationEvent

    class OpenBottomSheet(val content: @Composable (Injector) -> Unit) : NavigationEvent
    data object NavigateUp : NavigationEvent
    data object PopBackStack : NavigationEvent
    class PopUpTo(val route: String, val inclusive: Boolean) : NavigationEvent
}
