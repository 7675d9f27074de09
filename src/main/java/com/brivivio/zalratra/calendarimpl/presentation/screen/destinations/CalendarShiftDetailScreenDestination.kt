/*
 * Describes the navigation destination for the shift detail screen: how its route is built, how
 * its single argument is encoded and read back, and what it renders. invoke serializes a
 * ShiftDetailNavArgs into the route's path segment, and navigation matches that against route and
 * stores the value under the "navArgs" key. The argsFrom overloads then decode it again from a
 * bundle or saved state, and Content shows the screen with the navigator from the dependency
 * container.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.calendarimpl.presentation.screen.navtype.shiftDetailNavArgsNavType
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.CalendarShiftDetailScreen
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.spec.Direction

object CalendarShiftDetailScreenDestination : CalendarTypedDestination<CalendarShiftDetailScreenDestination.NavArgs> {

    override val baseRoute = "calendar_shift_detail_screen"
    /**
     * The {navArgs} placeholder must match the argument name declared below and the key read in
     * argsFrom, or the value will not be found.
     */
    override val route = "$baseRoute/{navArgs}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = shiftDetailNavArgsNavType
            }
        )

    data class NavArgs(val navArgs: ShiftDetailNavArgs)

    @Composable
    override fun CalendarTypedDestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (shiftDetailNavArgs) = navArgs
        CalendarShiftDetailScreen(shiftDetailNavArgs, dependencyContainer.require<ScreenNavigator>())
    }

    /**
     * A missing value throws instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = shiftDetailNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = shiftDetailNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    operator fun invoke(navArgs: ShiftDetailNavArgs): Direction {
        // For example, arguments that serialize to X give the direction
        // "calendar_shift_detail_screen/X", which matches route.
        return Direction("$baseRoute/${shiftDetailNavArgsNavType.serializeValue(navArgs)}")
    }
}
