/*
 * Defines the in-app review navigation graph for the compose-destinations library: its route name,
 * the prompt screen as the entry point, and a route-keyed lookup of both destinations.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import com.brivivio.zalratra.inappreviewimpl.presentation.destinations.InAppReviewFeedbackScreenDestination
import com.brivivio.zalratra.inappreviewimpl.presentation.destinations.InAppReviewPromptScreenDestination
import com.brivivio.zalratra.inappreviewimpl.presentation.destinations.InappreviewDirectionDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object InappreviewNavGraph : NavGraphSpec {
    override val route: String = "inappreview"

    override val startRoute: Route = InAppReviewPromptScreenDestination

    /**
     * associateBy keeps the last entry for a duplicate key, so two destinations sharing a route
     * would leave one unreachable.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<InappreviewDirectionDestination>(
        InAppReviewFeedbackScreenDestination,
        InAppReviewPromptScreenDestination
    ).associateBy { it.route }
}
