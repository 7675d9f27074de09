/*
 * Registers the search screen as a navigation destination with no arguments; when it is shown, it
 * takes the ScreenNavigator from the nav host's dependencies and passes it to SearchScreen.
 */
package com.brivivio.zalratra.searchimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.searchimpl.presentation.SearchScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object SearchScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "search_screen"

    /**
     * The route is just baseRoute because there are no arguments to append.
     */
    override val route: String = baseRoute

    /**
     * A destination without arguments is its own Direction, so SearchScreenDestination() returns
     * this object.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws if no ScreenNavigator was supplied to the nav host.
        val screenNavigator = buildDependencies().require<ScreenNavigator>()

        SearchScreen(screenNavigator)
    }
}
