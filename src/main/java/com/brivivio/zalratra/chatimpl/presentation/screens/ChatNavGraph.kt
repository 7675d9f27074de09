/*
 * Declares the chat navigation graph under the route "chat", with the chat list as the screen it
 * opens on and a lookup from route string to destination for its three destinations.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationCameraScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatListScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object ChatNavGraph : NavGraphSpec {
    override val route = "chat"

    /**
     * Navigating to the graph's route lands on this destination first.
     */
    override val startRoute: Route = ChatListScreenDestination

    /**
     * Keys are each destination's route text, and associateBy keeps the last entry for a repeated
     * key, so two destinations sharing a route would leave only one in the map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf<ChatTypedDestination<*>>(
            ChatListScreenDestination,
            ChatConversationCameraScreenDestination,
            ChatConversationScreenDestination,
        ).associateBy {
            "${it.route}"
        }
}
