/*
 * Declares the "videohub" Compose Destinations graph, whose start route and only destination are
 * VideoHubScreenDestination.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.videohubimpl.presentation.screens.destinations.VideoHubScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object VideohubNavGraph : NavGraphSpec {
    override val route: String = "videohub"

    override val startRoute: Route = VideoHubScreenDestination
    /**
     * The map is keyed by each destination's own route string, so lookup by route returns that
     * destination.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf(
            VideoHubScreenDestination,
        ).associateBy { it.route }
}
