/*
 * Registers the punch map's location permissions screen as a navigation destination that takes no
 * arguments, and renders it with a ScreenNavigator taken from the dependency container.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchMapLocationPermissionsScreenDestination : PunchDirectionDestination {

    /**
     * The object itself is the Direction, so callers navigate with
     * PunchMapLocationPermissionsScreenDestination().
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "punch_map_location_permissions_screen"

    // No arguments, so the route is the base route itself.
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PunchMapLocationPermissionsScreen(buildDependencies().require<ScreenNavigator>())
    }
}
