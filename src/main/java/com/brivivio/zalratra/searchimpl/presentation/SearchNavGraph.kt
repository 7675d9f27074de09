/*
 * Defines the search navigation graph under the route "search"; its only destination,
 * SearchScreenDestination, is also its start.
 */
package com.brivivio.zalratra.searchimpl.presentation

import com.brivivio.zalratra.searchimpl.presentation.destinations.SearchScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object SearchNavGraph : NavGraphSpec {
    override val route = "search"

    override val startRoute: Route = SearchScreenDestination

    /**
     * Keyed by each destination's own route string, so a route lookup finds the screen.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf(SearchScreenDestination).associateBy { it.route }
}
