/*
 * Describes the navigation destination for the event detail screen, which takes one
 * EventDetailNavArgs value carried through the route as a serialized path segment. invoke builds
 * the direction from those arguments, and the argsFrom overloads decode them from a bundle or from
 * saved state. Content renders the screen with the navigator from the dependency container and a
 * recipient for results sent back from the RSVP attendance destination.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailScreen
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp.RsvpAction
import com.brivivio.zalratra.calendarimpl.presentation.screen.navtype.eventDetailNavArgsNavType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object EventDetailScreenDestination : CalendarTypedDestination<EventDetailScreenDestination.NavArgs> {

    override val baseRoute = "event_detail_screen"
    /**
     * The placeholder name, the declared argument name and the key read in argsFrom are all
     * "navArgs" and must stay identical.
     */
    override val route = "$baseRoute/{navArgs}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = eventDetailNavArgsNavType
            }
        )

    data class NavArgs(val navArgs: EventDetailNavArgs)

    @Composable
    override fun CalendarTypedDestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (eventDetailNavArgs) = navArgs
        // Taken from the dependencies built for this destination, which must include a
        // ScreenNavigator.
        val screenNavigator = dependencyContainer.require<ScreenNavigator>()
        // Receives the attendance choice made on the RSVP screen
        val rsvpAttendanceResultRecipient = resultRecipient<RsvpAttendanceScreenDestination, RsvpAction>()
        EventDetailScreen(eventDetailNavArgs, screenNavigator, rsvpAttendanceResultRecipient)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = eventDetailNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Reads the same value as the bundle overload but from saved state, throwing in the same way
     * when it is absent.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = eventDetailNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    /**
     * Anything passed here must round-trip through eventDetailNavArgsNavType for argsFrom to
     * recover it.
     */
    operator fun invoke(navArgs: EventDetailNavArgs): Direction {
        return Direction("$baseRoute/${eventDetailNavArgsNavType.serializeValue(navArgs)}")
    }
}
