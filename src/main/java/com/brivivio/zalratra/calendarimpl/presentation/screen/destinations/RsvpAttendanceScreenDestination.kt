/*
 * Defines a bottom-sheet destination with no arguments that shows RsvpAttendanceScreen. It passes
 * the screen a ScreenNavigator from the dependency container and a result navigator for handing an
 * RsvpAction back to the destination that opened it.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp.RsvpAction
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp.RsvpAttendanceScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RsvpAttendanceScreenDestination :
    CalendarDirectionDestination {
    override val baseRoute = "rsvp_attendance_screen"
    /**
     * With no placeholders, the route is just the base route, which is why invoke can return the
     * object itself as the Direction.
     */
    override val route = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        val screenNavigator = dependencyContainer.require<ScreenNavigator>()
        // Typed to RsvpAction, so the opening destination must read results of that same type to
        // get the answer.
        val resultNavigator = resultBackNavigator<RsvpAction>()
        RsvpAttendanceScreen(navigator = screenNavigator, resultNavigator = resultNavigator)
    }
}
