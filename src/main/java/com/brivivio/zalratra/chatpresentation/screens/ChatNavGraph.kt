/*
 * Declares the "chat" navigation graph. It starts at the chat list screen and registers the list
 * and conversation destinations in a table keyed by route, so the navigation library can resolve
 * them.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.chatpresentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.chatpresentation.screens.destinations.ChatListScreenDestination
import com.brivivio.zalratra.chatpresentation.screens.destinations.ChatTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object ChatNavGraph : NavGraphSpec {

    override val route = "chat"

    override val startRoute: Route = ChatListScreenDestination

    /**
     * associateBy keys each destination by its route string. If two destinations shared a route,
     * the later one would replace the earlier in the map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<ChatTypedDestination<*>>(
        ChatListScreenDestination,
        ChatConversationScreenDestination,
    ).associateBy { it.route }
}
