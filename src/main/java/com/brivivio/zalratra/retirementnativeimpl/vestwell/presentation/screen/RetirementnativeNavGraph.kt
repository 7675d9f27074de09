/*
 * Defines the compose-destinations navigation graph for the retirement screens. It gives the graph
 * a route name, names the destination it opens on, and lists every destination keyed by its route
 * string. The library uses destinationsByRoute to find the destination for a route.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.AccountHistoryScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionEditScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionsDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionsHistoryScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.EventDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.InvestmentDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.InvestmentsScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.VestwellScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object RetirementnativeNavGraph : NavGraphSpec {
    /**
     * This is the graph's own route string, which is separate from the routes of the destinations
     * inside it.
     */
    override val route = "retirementnative"
    /**
     * Entering the graph opens VestwellScreenDestination first. That destination also appears in
     * the map below.
     */
    override val startRoute: Route = VestwellScreenDestination

    /**
     * associateBy keeps only the last element for a repeated key. Two destinations with the same
     * route would therefore leave just one in the map. Each destination listed needs a distinct
     * route, and a new screen has to be added to this list to be reachable by route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        InvestmentDetailScreenDestination,
        InvestmentsScreenDestination,
        VestwellScreenDestination,
        ContributionEditScreenDestination,
        ContributionsDetailScreenDestination,
        ContributionsHistoryScreenDestination,
        EventDetailScreenDestination,
        AccountHistoryScreenDestination,
    ).associateBy { it.route }
}
