/*
 * Defines the argument-free home screen destination. Its content builds a dependency container and
 * gives HomeScreen a navigator, an injector and a result recipient, all taken from that container.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.HomeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomeScreenDestination :
    HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "home_screen"

    /**
     * With no arguments, the full route is just the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require looks dependencies up by type, so these annotations decide what is fetched.
        val navigator: ScreenNavigator = dependenciesContainer.require()
        val injector: Injector = dependenciesContainer.require()
        HomeScreen(
            navigator,
            injector,
            // the result recipient's type is taken from HomeScreen's parameter
            dependenciesContainer.require()
        )
    }
}
