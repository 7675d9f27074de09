/*
 * Registers the about screen as a navigation destination with no arguments, whose content passes a
 * navigator taken from the destination's dependencies to AboutScreen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.about.AboutScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AboutScreenDestination : ProfileDirectionDestination {

    /**
     * Calling the object returns the object itself as the Direction, because an argument-free
     * route needs no building.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "about_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AboutScreen(
            navigator = buildDependencies().require(),
        )
    }
}
