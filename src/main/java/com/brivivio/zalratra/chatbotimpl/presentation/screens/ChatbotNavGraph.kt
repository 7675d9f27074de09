/*
 * Registers the chatbot screens as one navigation graph under the route "chatbot", opening on the
 * main chat screen, with each destination keyed by its own route string so that the navigation
 * library can find it when that route is opened.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotFeedbackScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotHistoryScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.SourcePdfScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object ChatbotNavGraph : NavGraphSpec {
    override val route = "chatbot"

    override val startRoute: Route =
        ChatBotScreenDestination

    /**
     * If two destinations shared a route, associateBy would keep only the last one in this list.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf(
            ChatBotFeedbackScreenDestination,
            ChatBotHistoryScreenDestination,
            ChatBotScreenDestination,
            SourceLinkScreenDestination,
            SourcePdfScreenDestination,
        ).associateBy { it.route }
}
