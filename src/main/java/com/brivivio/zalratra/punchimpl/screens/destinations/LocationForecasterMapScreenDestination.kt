/*
 * Declares the location forecaster map screen as a destination that takes no arguments; its
 * content receives a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LocationForecasterMapScreenDestination: PunchDirectionDestination {
    override val baseRoute: String = "location_forecaster_map_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require looks up the ScreenNavigator among the dependencies that the navigation host
        // supplied for this destination.
        LocationForecasterMapScreen(navigator = buildDependencies().require<ScreenNavigator>())
    }
}
