/*
 * Adapts a ScreenNavigator into a plain (Destination) -> Unit function so callers can navigate
 * without holding the navigator.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class DestinationNavigationReference(
    private val navigator: ScreenNavigator,
) : (Destination) -> Unit {
    override operator fun invoke(destination: Destination) {
        // Each call navigates straight away; the class keeps no state of its own.
        navigator.navigate(destination)
    }
}
