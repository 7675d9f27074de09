/*
 * Defines the argument-free bottom-sheet destination for the chatbot history screen. Because it
 * takes no parameters, the destination object doubles as its own direction. Content obtains a
 * ScreenNavigator from the built dependencies and passes it to the screen.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotHistoryScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ChatBotHistoryScreenDestination : ChatbotDirectionDestination {
    override val baseRoute: String = "chat_bot_history_screen"
    /**
     * With no placeholders, the route is just the base route.
     */
    override val route: String = baseRoute

    // region — Destination style
    override val style: DestinationStyle = DestinationStyleBottomSheet
    // endregion

    // The destination has no arguments, so it is its own direction.
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require fails at composition if no ScreenNavigator was provided among the destination's
        // dependencies.
        val screenNavigator: ScreenNavigator = buildDependencies().require()
        ChatBotHistoryScreen(
            navigator = screenNavigator,
        )
    }
}
