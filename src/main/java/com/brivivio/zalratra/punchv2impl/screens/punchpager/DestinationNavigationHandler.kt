package com.brivivio.zalratra.punchv2impl.screens.punchpager

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

/**
 * Handler for destination navigation requests.
 *
 * Delegates navigation to the ScreenNavigator with default navigation options.
 *
 * @property navigator The screen navigator
 */
internal class DestinationNavigationHandler internal constructor(
    private val navigator: ScreenNavigator
) : (Destination) -> Unit {
    /**
     * Handles navigation to the specified destination.
     *
     * @param destination The destination to navigate to
     */
    override fun invoke(destination: Destination) {
        // Each call goes straight to the navigator with no filtering here, so a destination
        // requested twice is passed on twice.
        navigator.navigate(destination)
    }
}
