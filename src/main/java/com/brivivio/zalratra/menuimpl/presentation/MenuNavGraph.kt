/*
 * Defines the "menu" navigation graph, which starts at MenuScreenDestination, its only
 * destination.
 */
package com.brivivio.zalratra.menuimpl.presentation

import com.brivivio.zalratra.menuimpl.presentation.destinations.MenuScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object MenuNavGraph : NavGraphSpec {
    override val route: String = "menu"
    override val startRoute: Route = MenuScreenDestination
    /**
     * The map is keyed by each destination's route string; associateBy keeps the last destination
     * when two share a route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf(MenuScreenDestination).associateBy { it.route }
}
