/*
 * Maps each chat navigation target onto a Compose Destinations `Direction`, so the shared
 * `ModuleRouter` contract can route into this module's screens.
 */
package com.brivivio.zalratra.chatpresentation

import com.brivivio.zalratra.chatpresentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.chatpresentation.screens.destinations.ChatListScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object ChatRouter : ModuleRouter<DestinationTo.Chat> {
    override fun direction(destination: DestinationTo.Chat): Direction {
        // The `when` covers both chat targets; `ChatConversation` passes its args into the
        // generated destination, while `ChatList` needs none.
        return when (destination) {
            is DestinationTo.Chat.ChatList ->
                ChatListScreenDestination

            is DestinationTo.Chat.ChatConversation ->
                ChatConversationScreenDestination(destination.args)
        }
    }

}
