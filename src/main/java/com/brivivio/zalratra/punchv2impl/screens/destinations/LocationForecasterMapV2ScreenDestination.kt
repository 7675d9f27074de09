/*
 * Defines an argument-free destination for the location forecaster map screen. The object serves
 * as its own Direction, so invoke returns this and the route equals baseRoute. Content takes the
 * ScreenNavigator from the built dependencies and passes it to the screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.map.LocationForecasterMapV2Screen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LocationForecasterMapV2ScreenDestination : AsyncPunchDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "location_forecaster_map_v2_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LocationForecasterMapV2Screen(buildDependencies().require<ScreenNavigator>())
    }
}
