/*
 * Declares a navigation destination that opens the switch-assignment screen as a bottom sheet,
 * with no arguments. Its content takes a navigator from the destination's dependencies and passes
 * it to the screen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.assignment.SwitchAssignmentScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SwitchAssignmentScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "switch_assignment_screen"
    /**
     * Without navigation arguments, the route is just the base route.
     */
    override val route: String
        get() = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Returns the object itself, so callers navigate with SwitchAssignmentScreenDestination().
     */
    operator fun invoke(): Direction = this

    /**
     * require() fails during composition if no navigator was registered in the destination's
     * dependencies.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() = SwitchAssignmentScreen(
        navigator = buildDependencies().require(),
    )
}
