/*
 * Supplies the screen-level UI settings that the shared scaffold reads: which destinations open as
 * full-screen modals, which dark screens hide the bottom bar, and which routes get a light status
 * bar. The two string lists are derived once, at construction, from the destination specs. Each
 * route is passed through baseRoute() so it matches whatever form the scaffold compares against.
 */
package com.brivivio.zalratra.navigation

import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.baseRoute
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.AccountDeletionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.GiveRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.SchedulingNavGraph
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeNavGraph
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

class ScreensSetupProviderImpl : ScreensSetupProvider {
    override val fullscreenModalDestinations: List<DestinationSpec<*>> =
        listOf(
            GiveRecognitionScreenDestination,
            RecognitionDetailScreenDestination,
        )

    override val darkScreensWithoutBottomBar: List<DestinationSpec<*>> =
        listOf(
            AccountDeletionScreenDestination,
            PortalCameraScreenDestination,
        )

    /**
     * Every destination directly inside these graphs gets a light status bar. Destinations inside
     * graphs nested within them are not collected, because only destinationsByRoute is read.
     */
    private val lightStatusBarNavGraphs: List<NavGraphSpec> =
        listOf(
            WelcomeNavGraph,
            SchedulingNavGraph,
        )

    /**
     * Reads lightStatusBarNavGraphs and fullscreenModalDestinations during initialization. Both
     * must stay declared above this property, or Kotlin's top-to-bottom initializer order would
     * have it read them before they are set. The modal destinations are appended after the graph
     * routes.
     */
    override val destinationsWithLightStatusBar: List<String> =
        lightStatusBarNavGraphs
            .flatMap { navGraph ->
                navGraph.destinationsByRoute.values.map { it.route.baseRoute() }
            }
            .plus(fullscreenModalDestinations.map { it.route.baseRoute() })

    /**
     * The same specs as darkScreensWithoutBottomBar, converted to base-route strings.
     */
    override val darkDestinationsWithoutBottomBar: List<String> =
        darkScreensWithoutBottomBar
            .map { it.route.baseRoute() }
}
