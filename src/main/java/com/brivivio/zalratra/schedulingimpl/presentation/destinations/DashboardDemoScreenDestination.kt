/*
 * Declares a navigation destination that takes no arguments and whose route is just its base
 * route. When shown, it takes a ScreenNavigator from the dependencies built for this destination
 * and passes it to the demo dashboard screen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.demo.DashboardDemoScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DashboardDemoScreenDestination : SchedulingDirectionDestination {

    /**
     * Returning the object itself lets callers write DashboardDemoScreenDestination() to get an
     * argument-free Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "dashboard_demo_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DashboardDemoScreen(buildDependencies().require<ScreenNavigator>())
    }
}
