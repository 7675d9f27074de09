/*
 * Declares the home screen as an argument-free destination that resolves a navigator and three
 * more dependencies and passes them to HomeScreen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomeScreenDestination : HomeDirectionDestination {

    override val baseRoute = "home_screen"

    /**
     * No arguments means no placeholders, so route and base route are the same string.
     */
    override val route = baseRoute

    /**
     * Lets HomeScreenDestination() be passed straight to navigation as a Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val impl = buildDependencies()
        val navigator: ScreenNavigator = impl.require()
        // The three result recipients are resolved from the dependency container by their expected types
        HomeScreen(navigator, impl.require(), impl.require(), impl.require())
    }
}
