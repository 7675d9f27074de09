/*
 * Defines the argument-free menu screen destination, which hands MenuScreen a navigator and an
 * injector drawn from its dependency container.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.menu.MenuScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MenuScreenDestination :
    HomeDirectionDestination {

    /**
     * Returns the object itself as the Direction, since no arguments need filling.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "menu_screen"

    /**
     * Equal to baseRoute because the route has no argument placeholders.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        val navigator: ScreenNavigator = dependenciesContainer.require()
        val injector: Injector = dependenciesContainer.require()
        MenuScreen(
            navigator,
            injector,
        )
    }
}
