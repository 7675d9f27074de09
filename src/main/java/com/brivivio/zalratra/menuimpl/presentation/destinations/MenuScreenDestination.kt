/*
 * Registers the menu screen as a navigation destination that takes no arguments, so callers can
 * navigate to it as a plain Direction; its content builds the destination's dependency container
 * and passes four values from it to MenuScreen.
 */
package com.brivivio.zalratra.menuimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.menuimpl.presentation.MenuScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object MenuScreenDestination : DirectionDestinationSpec {

    /**
     * Returns the object itself, because a route with no arguments needs no extra data to become a
     * Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "menu_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The screen's navigation callbacks are taken from the destination dependencies
        val dependenciesContainer = buildDependencies()
        MenuScreen(
            dependenciesContainer.require(),
            dependenciesContainer.require(),
            dependenciesContainer.require(),
            dependenciesContainer.require()
        )
    }
}
