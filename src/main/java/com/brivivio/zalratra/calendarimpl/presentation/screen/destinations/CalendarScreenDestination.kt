/*
 * Defines the navigation destination for the calendar screen, which takes one optional
 * LocalDateNavArgs argument. The route carries that argument as a nullable query parameter. invoke
 * serializes it into a Direction, and argsFrom rebuilds NavArgs from a Bundle or a
 * SavedStateHandle. Content reads the restored date and passes it, along with a ScreenNavigator
 * taken from the scope's dependencies, to CalendarScreen.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.CalendarScreen
import com.brivivio.zalratra.calendarimpl.presentation.screen.navtype.localDateNavArgsNavType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CalendarScreenDestination : CalendarTypedDestination<CalendarScreenDestination.NavArgs> {
    /**
     * Wraps the single optional argument; its null default matches the argument's defaultValue
     * below.
     */
    data class NavArgs(
        val navArgs: LocalDateNavArgs? = null,
    )
    override val baseRoute: String = "calendar_screen"

    /**
     * The placeholder name "navArgs" must match the key used in arguments, invoke and both
     * argsFrom methods, or the value would not be found.
     */
    override val route: String = "$baseRoute?navArgs={navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = localDateNavArgsNavType
                nullable = true
                // Because the argument is nullable with a null default, the route resolves without
                // it, and argsFrom then yields NavArgs(null).
                defaultValue = null
            }
        )

    /**
     * Delegates to the overload below, so both entry points build the route string the same way.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(
        navArgs: LocalDateNavArgs? = null,
    ): Direction = Direction(
        route = "$baseRoute?navArgs=${localDateNavArgsNavType.serializeValue(navArgs)}"
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructures the only property of NavArgs.
        val (date) = navArgs

        CalendarScreen(navigator = dependencies.require<ScreenNavigator>(), date = date)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val date = localDateNavArgsNavType.safeGet(bundle, "navArgs")

        return NavArgs(navArgs = date)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Reads the same "navArgs" key as argsFrom(bundle), but from the saved state.
        val date = localDateNavArgsNavType.get(savedStateHandle, "navArgs")

        return NavArgs(navArgs = date)
    }
}
