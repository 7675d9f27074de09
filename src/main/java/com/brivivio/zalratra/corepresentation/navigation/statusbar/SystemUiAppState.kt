/*
 * Derives three system UI flags from the nav controller's current destination: whether to show the
 * bottom navigation bar, a light status bar and a dark system navigation bar. Each flag maps the
 * same destination flow, so it is recomputed whenever the destination changes.
 */
package com.brivivio.zalratra.corepresentation.navigation.statusbar

import androidx.navigation.NavHostController
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.baseRoute
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

abstract class SystemUiAppState(
    private val navController: NavHostController,
    private val navigator: BasicNavigator,
    private val screensSetupProvider: ScreensSetupProvider,
) {
    private val currentDestination = navController.currentDestinationFlow
    val showBottomNavigationBar: Flow<Boolean> = currentDestination.map {
        // Compares the whole destination object, while the two flags below compare the base route.
        navigator.bottomNavigationBarDestinations.contains(it)
    }

    internal val showLightStatusBar: Flow<Boolean> = currentDestination.map {
        // Read when the destination is emitted; any exception is logged and becomes null, so the
        // bottom-sheet case fails and the light-status lookup decides.
        val previousRoute = runCatching { navController.previousBackStackEntry?.route() }
            .onFailure { Timber.e(it) }
            .getOrNull()
        // A bottom sheet shown over a fullscreen modal keeps the light status bar
        if (it.style is DestinationStyleBottomSheet &&
            screensSetupProvider.fullscreenModalDestinations.any { destination -> destination == previousRoute }) {
            true
        } else {
            // Looked up by the base route, not the full route.
            screensSetupProvider.destinationsWithLightStatusBar.contains(it.route.baseRoute())
        }
    }

    internal val showDarkSystemNavigationBar: Flow<Boolean> = currentDestination
        .map { screensSetupProvider.darkDestinationsWithoutBottomBar.contains(it.route.baseRoute()) }
}
