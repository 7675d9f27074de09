/*
 * Defines the navigation destination for the map location permissions screen, which takes no
 * arguments. Content renders PunchMapLocationPermissionsV2Screen with a navigator taken from the
 * dependency container.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.map.PunchMapLocationPermissionsV2Screen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchMapLocationPermissionsV2ScreenDestination : AsyncPunchDirectionDestination {

    override val baseRoute = "punch_map_location_permissions_v2_screen"
    /**
     * No query placeholders are appended because there are no arguments, so the route and the base
     * route are the same string.
     */
    override val route = baseRoute

    // The destination has no arguments, so it is its own direction
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        PunchMapLocationPermissionsV2Screen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
        )
    }
}
