/*
 * Declares the welcome screen as a navigation destination with no arguments, whose route is its
 * fixed base route and whose content draws WelcomeScreen.
 */
package com.brivivio.zalratra.welcomepresentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.Direction

object WelcomeScreenDestination : DirectionDestinationSpec {
    override val baseRoute = "welcome_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        WelcomeScreen()
    }

    /**
     * Lets callers write WelcomeScreenDestination() to get a Direction, since the object itself
     * already serves as one.
     */
    operator fun invoke(): Direction = this
}
