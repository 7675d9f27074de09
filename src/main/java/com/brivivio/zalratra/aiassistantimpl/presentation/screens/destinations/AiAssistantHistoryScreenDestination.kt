/*
 * Declares the bottom-sheet destination for the AI assistant history screen. It takes no
 * arguments, so its route equals its base route and the object itself serves as the Direction.
 * Content builds this destination's dependency container and passes the screen the ScreenNavigator
 * required from it.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object AiAssistantHistoryScreenDestination : AiassistantDirectionDestination {
    override val route = "ai_assistant_history_screen"
    override val baseRoute = "ai_assistant_history_screen"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * The route has no placeholders, so no path has to be built and the object can be returned as
     * its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container must hold a ScreenNavigator, because require is used to fetch it for the
        // screen.
        val dependenciesContainer = buildDependencies()

        AiAssistantHistoryScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
        )
    }
}
