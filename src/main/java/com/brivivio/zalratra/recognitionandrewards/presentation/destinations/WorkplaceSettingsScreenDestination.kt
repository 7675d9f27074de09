/*
 * A navigation destination with no arguments for the workplace settings screen: the object is
 * itself the Direction, and its content builds the dependencies and passes the required
 * ScreenNavigator to the screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkplaceSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkplaceSettingsScreenDestination : RecognitionandrewardsDirectionDestination {

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        WorkplaceSettingsScreen(dependenciesContainer.require<ScreenNavigator>())
    }

    override val baseRoute: String = "workplace_settings_screen"

    /**
     * There are no arguments to append, so the route is just the base route.
     */
    override val route: String = baseRoute

}
