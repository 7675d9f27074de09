/*
 * Describes the navigation graph of the company links feature. The graph is reached by its own
 * route, and it starts at and holds only the company links screen destination.
 */
package com.brivivio.zalratra.companylinksimpl.presentation

import com.brivivio.zalratra.companylinksimpl.presentation.destinations.CompanyLinksScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object CompanylinksNavGraph : NavGraphSpec {

    override val route: String = "companylinks"
    override val startRoute: Route = CompanyLinksScreenDestination
    /**
     * Each destination is keyed by its route, so a route string finds its destination.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf(CompanyLinksScreenDestination).associateBy { it.route }

}
