/*
 * Declares a destination with no arguments that shows WorkspaceSettingsScreen. Because nothing is
 * encoded, route equals baseRoute and invoke returns the object itself as the Direction. Content
 * passes a ScreenNavigator taken from the built dependencies to the screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkspaceSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkspaceSettingsScreenDestination : RecognitionandrewardsDirectionDestination {
    override val route: String = "workspace_settings_screen"
    override val baseRoute: String = "workspace_settings_screen"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()

        WorkspaceSettingsScreen(
            navigator = dependencies.require<ScreenNavigator>(),
        )
    }
}
