/*
 * Defines the people finder navigation graph under its own route, holding one screen that is also
 * where the graph starts.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import com.brivivio.zalratra.peoplefinder.presentation.destinations.PeopleFinderScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object PeoplefinderNavGraph : NavGraphSpec {

    override val route = "peoplefinder"

    override val startRoute: Route = PeopleFinderScreenDestination

    /**
     * Keyed by each destination's route, so any new screen must be added to this list.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(PeopleFinderScreenDestination).associateBy { it.route }
}
