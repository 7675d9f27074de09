/*
 * Declares the "aiassistant" navigation graph for Compose Destinations, with the chat screen as
 * its start route. It builds a lookup from each listed destination's route string to that
 * destination's spec.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantFeedbackScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantHistoryScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiassistantTypedDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourcePdfScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object AiassistantNavGraph : NavGraphSpec {
    override val route: String = "aiassistant"

    override val startRoute: Route = AiAssistantScreenDestination

    /**
     * associateBy keeps only the last destination for a repeated key, so every listed destination
     * needs a distinct route to remain reachable in this map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<AiassistantTypedDestination<*>>(
        AiAssistantScreenDestination,
        AiAssistantHistoryScreenDestination,
        SourceLinkScreenDestination,
        AiAssistantFeedbackScreenDestination,
        SourcePdfScreenDestination,
    ).associateBy { it.route }
}
