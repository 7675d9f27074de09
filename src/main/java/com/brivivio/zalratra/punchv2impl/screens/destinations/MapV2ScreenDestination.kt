/*
 * Declares a navigation destination with no arguments and a fixed route. It renders the map screen
 * with a ScreenNavigator that it requires from the destination's dependencies.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.map.MapV2Screen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

internal object MapV2ScreenDestination : AsyncPunchDirectionDestination {

    /**
     * The object is itself a Direction, so invoking it returns the same instance. Route equals
     * baseRoute because nothing is appended to it.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "map_v2_screen"

    override val route = baseRoute

    @Suppress("ktlint:standard:argument-list-wrapping")
    @Composable
    override fun DestinationScope<Unit>.Content() {
        MapV2Screen(
            navigator = buildDependencies().require<ScreenNavigator>(),
        )
    }
}
