/*
 * Declares the map screen as a destination that takes no arguments. Its route is its base route,
 * and its content receives a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.map.MapScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MapScreenDestination : PunchDirectionDestination {
    override val baseRoute: String = "map_screen"
    override val route: String = baseRoute

    /**
     * Calling the object returns the object itself, so callers can navigate with
     * MapScreenDestination() as a Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MapScreen(navigator = buildDependencies().require<ScreenNavigator>())
    }
}
