/*
 * Tells the callback whether the home screen route is on the navigation back stack.
 */
package com.brivivio.zalratra

import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.ramcosta.composedestinations.utils.isRouteOnBackStack

internal fun reportHomeScreenAvailability(
    appState: BrivivioAppState,
    onHomeScreenAvailabilityChange: (Boolean) -> Unit,
) {
    // The value is true even when home sits below other screens, not only when it is on top.
    onHomeScreenAvailabilityChange(
        appState.navController.isRouteOnBackStack(HomeScreenDestination),
    )
}
