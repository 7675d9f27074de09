/*
 * Registers the punch map as a navigation destination without arguments: invoke() returns the
 * object as its Direction, and route equals baseRoute.
 */
package com.brivivio.zalratra.punch.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.map.MapScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Opens the punch map, which shows the user's location and the allowed punch areas.
 */
object MapScreenDestination : PunchDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "map_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // MapScreen needs both a ScreenNavigator and an Injector, and each is looked up by type in
        // the dependencies built here.
        val dependencies = buildDependencies()
        MapScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            injector = dependencies.require<Injector>(),
        )
    }
}
