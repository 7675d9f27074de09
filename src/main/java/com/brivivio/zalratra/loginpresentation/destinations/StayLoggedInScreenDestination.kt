/*
 * Declares the argument-free navigation destination for the stay-logged-in screen. When shown, it
 * builds the dependency container and takes the navigator and injector from it.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.loginpresentation.navigation.LoginScreenNavigator
import com.brivivio.zalratra.loginpresentation.optins.stayloggedin.StayLoggedInScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object StayLoggedInScreenDestination : LoginDirectionDestination {

    /**
     * Returning the object itself lets callers navigate with StayLoggedInScreenDestination() as a
     * Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "stay_logged_in_screen"

    /**
     * No arguments are added, so the route is the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        StayLoggedInScreen(
            navigator = dependencyContainer.require<LoginScreenNavigator>(),
            injector = dependencyContainer.require<Injector>()
        )
    }
}
