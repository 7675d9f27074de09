/*
 * Defines a navigation destination with no arguments that shows the knowledge base screen. It
 * passes the screen a ScreenNavigator taken from the dependencies built for the current
 * destination scope.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.KnowledgeBaseScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object KnowledgeBaseScreenDestination : PortalsDirectionDestination {
    /**
     * The route has no arguments, so the object itself serves as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "knowledge_base_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        KnowledgeBaseScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),
        )
    }
}
