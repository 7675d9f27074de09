/*
 * Registers the contributions history screen as a navigation destination with no arguments. The
 * object serves as its own Direction, and when shown it builds its dependency container and passes
 * the required ScreenNavigator to ContributionsHistoryScreen.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionsHistoryScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ContributionsHistoryScreenDestination : RetirementnativeDirectionDestination {

    /**
     * Returns the object itself, because a screen without arguments has nothing to append to its
     * route.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "contributions_history_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        ContributionsHistoryScreen(navigator = dependenciesContainer.require<ScreenNavigator>())
    }
}
