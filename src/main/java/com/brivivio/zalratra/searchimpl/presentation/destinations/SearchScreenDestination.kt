package com.brivivio.zalratra.searchimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.searchimpl.presentation.SearchScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Takes no navigation arguments, so route is just baseRoute and invoke returns the object itself
 * as its Direction.
 */
object SearchScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "search_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        // The cast and require both throw if the dependencies container is another type or no
        // ScreenNavigator was supplied.
        val dependenciesContainerBuilder =
            scope.buildDependencies() as DestinationDependenciesContainerImpl
        val screenNavigator: ScreenNavigator =
            dependenciesContainerBuilder.require(ScreenNavigator::class, false)

        SearchScreen(screenNavigator)
    }
}
