/*
 * Defines the time-off detail destination, whose single route argument is a whole
 * TimeOffDetailNavArgs object. That object is converted to and from route text by
 * timeOffDetailNavArgsNavType. invoke serializes the object into the route, and argsFrom decodes
 * it from a Bundle or SavedStateHandle into the wrapper NavArgs. Content unwraps it and renders
 * TimeOffDetailScreen with a ScreenNavigator from the dependency container.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.calendarimpl.presentation.screen.navtype.timeOffDetailNavArgsNavType
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TimeOffDetailScreenDestination : CalendarTypedDestination<TimeOffDetailScreenDestination.NavArgs> {
    override val baseRoute = "time_off_detail_screen"
    /**
     * The placeholder name must match the "navArgs" key used in arguments and in both argsFrom
     * calls. Otherwise the lookup finds nothing and argsFrom throws.
     */
    override val route = "$baseRoute/{navArgs}"

    operator fun invoke(navArgs: TimeOffDetailNavArgs): Direction {
        // The whole object becomes one path segment, giving "time_off_detail_screen/" followed by
        // its serialized form.
        return Direction(route = "${baseRoute}/" + timeOffDetailNavArgsNavType.serializeValue(navArgs))
    }

    override operator fun invoke(navArgs: NavArgs): Direction {
        // Unwraps the destination's NavArgs wrapper and delegates to the overload that takes the
        // screen's own TimeOffDetailNavArgs.
        return invoke(navArgs = navArgs.navArgs)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val navArgs = navArgs.navArgs
        val screenNavigator = dependencyContainer.require<ScreenNavigator>()
        TimeOffDetailScreen(navArgs = navArgs, navigator = screenNavigator)
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs")
            {
                type = timeOffDetailNavArgsNavType
            },
        )

    /**
     * The typed destination works with this wrapper, while the screen receives only the inner
     * object.
     */
    data class NavArgs(
        val navArgs: TimeOffDetailNavArgs,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = timeOffDetailNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * Fails with the same error as the Bundle version when the saved-state entry is absent.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = timeOffDetailNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }
}
