/*
 * Registers the available shifts screen as a destination with no arguments and the default style.
 * Content resolves a ScreenNavigator from the destination's dependencies and passes it to the
 * screen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.AvailableShiftsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AvailableShiftsScreenDestination : SchedulingDirectionDestination {
    override val baseRoute = "available_shifts_screen"

    /**
     * Returns the object itself, because a route with no arguments needs nothing serialized.
     */
    operator fun invoke(): Direction = this

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val screenNavigator = buildDependencies().require<ScreenNavigator>()
        AvailableShiftsScreen(screenNavigator)
    }
}
