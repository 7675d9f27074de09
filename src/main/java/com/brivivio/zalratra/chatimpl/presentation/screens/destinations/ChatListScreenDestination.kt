/*
 * Registers the chat list screen as a navigation destination. The object serves as its own
 * Direction. Its Content builds dependencies from the destination scope and passes two of them to
 * ChatListScreen.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * ChatListScreen
 */
object ChatListScreenDestination : ChatDirectionDestination {
    
    /** Direction of ChatListScreen */
    operator fun invoke(): Direction = this
    
    override val baseRoute = "chat_list_screen"
    /**
     * The route carries no argument placeholders, so it equals the base route.
     */
    override val route = baseRoute
    
    /** @see ChatListScreen */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // Each require call resolves a dependency by the parameter type ChatListScreen expects at
        // that position.
        ChatListScreen(
            dependencies.require(),
            dependencies.require()
        )
    }
}
