/*
 * Declares the Home navigation graph for Compose Destinations: its route is "home", it opens on
 * the home screen, and it lists the seven screens it can reach by route. The route-to-destination
 * map is built once, when the object is first initialized.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.ImpressionDetailScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.MenuScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.QuickActionsSettingsScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object HomeNavGraph : NavGraphSpec {
    override val route = "home"
    override val startRoute: Route = HomeScreenDestination
    override val destinationsByRoute: Map<String, DestinationSpec<*>>

    /**
     * Each destination is stored under its own route. If two destinations shared a route, the
     * later one in the list would replace the earlier one.
     */
    init {
        val destinations = listOf(
            HomeScreenDestination,
            QuickActionsSettingsScreenDestination,
            ImpressionDetailScreenDestination,
            EmergencyPunchSuccessScreenDestination,
            PunchFailureScreenDestination,
            PunchFailureV2ScreenDestination,
            MenuScreenDestination
        )
        val size = destinations.count()
        // LinkedHashMap keeps the list order. The capacity is raised to at least 16, so with 7
        // entries it starts at 16.
        val map = LinkedHashMap<String, DestinationSpec<*>>(size.coerceAtLeast(16))
        for (element in destinations) {
            map[element.route] = element
        }
        destinationsByRoute = map
    }
}
