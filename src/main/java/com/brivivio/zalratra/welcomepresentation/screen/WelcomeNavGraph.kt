/*
 * Declares the "welcome" navigation graph for Compose Destinations, with the welcome screen as
 * both its start route and its only destination.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import com.brivivio.zalratra.welcomepresentation.screen.destinations.WelcomeScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object WelcomeNavGraph : NavGraphSpec {
    override val route: String =
        "welcome"

    override val startRoute: Route =
        WelcomeScreenDestination

    /**
     * Keys the single destination by its own route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf(WelcomeScreenDestination).associateBy { it.route }
}
