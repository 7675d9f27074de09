/*
 * Defines the navigation destination for the web login help screen: a fixed route with no
 * arguments, whose content builds the destination's dependencies and passes the callback found
 * there to the screen.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.webloginhelp.WebLoginHelpScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WebLoginHelpScreenDestination : LoginDirectionDestination {

    /**
     * Returns the object itself as the Direction, since navigating here needs no arguments.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "web_login_help_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The back-navigation callback is supplied through the destination's dependencies.
        val dependenciesContainer = buildDependencies()
        WebLoginHelpScreen(dependenciesContainer.require<() -> Unit>())
    }
}
