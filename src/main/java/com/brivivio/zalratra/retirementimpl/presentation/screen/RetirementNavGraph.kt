/*
 * Declares the retirement navigation graph: its route name, the screen opened first, and a lookup
 * of its five destinations keyed by each destination's own route.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen

import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionDetailScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionHistoryScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionInfoScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.RetirementHomeScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.RetirementTypedDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.YearPickerScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object RetirementNavGraph : NavGraphSpec {
    override val route = "retirement"
    /**
     * The home screen is both the start route and an entry in the destinations list, so the graph
     * can also resolve it by route.
     */
    override val startRoute: Route = RetirementHomeScreenDestination
    /**
     * If two destinations share a route, associateBy keeps only the later one in the list, and the
     * earlier one silently disappears from the map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<RetirementTypedDestination<*>>(
        ContributionInfoScreenDestination,
        YearPickerScreenDestination,
        RetirementHomeScreenDestination,
        ContributionDetailScreenDestination,
        ContributionHistoryScreenDestination,
    ).associateBy { it.route }
}
