/*
 * Binds the fixed logs_screen route to the logs screen and gives that screen a ScreenNavigator
 * taken from the destination's dependency container.
 */
package com.brivivio.zalratra.corepresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.networklogs.LogsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LogsScreenDestination : CameraDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "logs_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require looks up the ScreenNavigator by type, so one must be provided in this
        // destination's dependencies.
        LogsScreen(dependenciesContainer.require<ScreenNavigator>())
    }
}
