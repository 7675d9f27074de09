/*
 * Registers the location-permissions screen as a navigation destination with no arguments, and
 * renders it with a ScreenNavigator and an Injector taken from the destination's dependencies.
 */
package com.brivivio.zalratra.punch.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.map.PunchMapLocationPermissionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchMapLocationPermissionsScreenDestination : PunchDirectionDestination {

    /**
     * Returns the object itself, so callers can navigate with
     * PunchMapLocationPermissionsScreenDestination().
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "punch_map_location_permissions_screen"

    /**
     * The destination takes no arguments, so the route is just the base route.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        PunchMapLocationPermissionsScreen(
            dependencies.require<ScreenNavigator>(),
            dependencies.require<Injector>(),
        )
    }
}
