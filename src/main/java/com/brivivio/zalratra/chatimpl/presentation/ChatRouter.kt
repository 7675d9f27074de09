package com.brivivio.zalratra.chatimpl.presentation

import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatListScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object ChatRouter : ModuleRouter<DestinationTo.Chat> {
    override fun direction(destination: DestinationTo.Chat): Direction = when (destination) {
        is DestinationTo.Chat.ChatList -> ChatListScreenDestination
        is DestinationTo.Chat.ChatConversation -> ChatConversationScreenDestination(destination.args)
    }
}
