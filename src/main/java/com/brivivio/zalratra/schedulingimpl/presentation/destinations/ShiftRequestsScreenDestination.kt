/*
 * Registers the shift requests screen as a navigation destination that takes no arguments, so its
 * route is just the base route, and its content passes a dependency from the built container to
 * ShiftRequestsScreen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.ShiftRequestsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ShiftRequestsScreenDestination : SchedulingDirectionDestination {

    /**
     * Returns the object itself, because a destination without arguments is already a complete
     * Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "shift_requests_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        ShiftRequestsScreen(
            dependencyContainer.require()
        )
    }
}
