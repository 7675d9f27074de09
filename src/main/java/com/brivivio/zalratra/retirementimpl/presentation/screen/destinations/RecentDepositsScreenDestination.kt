/*
 * Registers the recent deposits screen as a navigation destination whose route is just its fixed
 * base route. Its content pulls an Injector and a ScreenNavigator from the destination's
 * dependency container and passes both to RecentDepositsScreen.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.RecentDepositsScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RecentDepositsScreenDestination : RetirementDirectionDestination {
    override val baseRoute: String = "recent_deposits_screen"

    override val route: String = baseRoute

    /**
     * Invoking the object returns the object itself as the Direction, since the route takes no
     * arguments.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        (buildDependencies() as DestinationDependenciesContainerImpl).let { container ->
            RecentDepositsScreen(
                container.require(Injector::class, false),
                container.require(ScreenNavigator::class, false)
            )
        }
    }
}
