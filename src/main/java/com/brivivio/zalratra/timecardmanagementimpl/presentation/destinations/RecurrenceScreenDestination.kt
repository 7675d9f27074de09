/*
 * Defines the navigation destination for the recurrence form and carries one RecurrenceNavArgs
 * value, serialized into the route path. invoke builds the Direction, and arguments registers
 * recurrenceNavArgsNavType so the graph can decode the value. argsFrom restores the NavArgs
 * wrapper from a Bundle or a SavedStateHandle. Content passes the decoded arguments and a result
 * navigator to RecurrenceScreen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.recurrenceNavArgsNavType
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RecurrenceScreenDestination : TimecardmanagementTypedDestination<RecurrenceScreenDestination.NavArgs> {
    override val baseRoute: String = "recurrence_screen"

    /**
     * The {navArgs} placeholder must keep the same name as the declared argument and the argsFrom
     * keys.
     */
    override val route: String = "$baseRoute/{navArgs}"

    /**
     * This overload only unwraps the wrapper, so both invoke forms yield identical routes.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(navArgs: RecurrenceNavArgs): Direction {
        // serializeValue turns the RecurrenceNavArgs into one path segment; the same nav type
        // decodes it back.
        return Direction("$baseRoute/${recurrenceNavArgsNavType.serializeValue(navArgs)}")
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = recurrenceNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring leaves navArgs as the inner RecurrenceNavArgs.
        val (navArgs) = navArgs
        // The result sent back to the calling screen is a Recurrence, or null when repeat is off,
        // so the caller must listen for that type.
        val navigator: ResultBackNavigator<Recurrence?> = resultBackNavigator()
        RecurrenceScreen(navArgs, navigator)
    }

    /**
     * A null from safeGet means the required argument is missing, so a RuntimeException is thrown
     * rather than returning null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = recurrenceNavArgsNavType.safeGet(bundle, "navArgs") ?:
                	throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * The same required-argument rule applies to the SavedStateHandle path.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = recurrenceNavArgsNavType.get(savedStateHandle, "navArgs") ?:
                	throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * The single-field wrapper is the typed argument class this destination declares.
     */
    data class NavArgs(
        val navArgs: RecurrenceNavArgs,
    )
}
