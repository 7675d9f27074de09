/*
 * Defines the navigation destination for the employee time-card pager. The whole
 * EmployeeTimeCardPagerNavArgs object is serialized into one route segment through
 * employeeTimeCardPagerNavArgsNavType, and the same nav type reads it back from a Bundle or a
 * SavedStateHandle. Content builds the dependency container, takes a ScreenNavigator from it, and
 * wires in result recipients for the notes screen and the forms flow. The key "navArgs" is used in
 * the route placeholder, the argument declaration and both argsFrom methods, and these must stay
 * identical.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeTimeCardPagerNavArgsNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesResult
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

object EmployeeTimeCardPagerDestination : TimecardmanagementTypedDestination<EmployeeTimeCardPagerDestination.NavArgs> {

    override val baseRoute: String = "employee_time_card_pager"

    override val route: String = "$baseRoute/{navArgs}"

    /**
     * Produces "employee_time_card_pager/" followed by the serialized args, so every value must
     * fit in one route segment.
     */
    operator fun invoke(
        navArgs: EmployeeTimeCardPagerNavArgs
    ) = Direction(baseRoute + "/" + com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeTimeCardPagerNavArgsNavType.serializeValue(navArgs))

    /**
     * Unwraps the NavArgs wrapper and delegates to the overload above, so both entry points build
     * the same route.
     */
    override operator fun invoke(
        navArgs: NavArgs
    ): Direction = invoke(
		navArgs = navArgs.navArgs,
    )

    /**
     * The declared argument name must match "{navArgs}" in route, or the serialized segment will
     * not be parsed back.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("navArgs") {
			type = com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeTimeCardPagerNavArgsNavType

        }
            )

    /**
     * Wraps the pager args so that this destination has its own typed args class.
     */
    data class NavArgs(
        val navArgs: EmployeeTimeCardPagerNavArgs,
            )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The ScreenNavigator handed to the pager is looked up in this container.
        val dependencyContainer = buildDependencies()
        com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPager(
			navigator= dependencyContainer.require<ScreenNavigator>(),
			navArgs= navArgs.navArgs,
			notesResultRecipient= resultRecipient<NotesScreenDestination, NotesResult>(),
			formFlowResultRecipient= resultRecipient<FormsFlowScreenDestination, FormResult>(),
        )
    }

    /**
     * A missing argument throws a RuntimeException instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
			employeeTimeCardPagerNavArgsNavType.safeGet(bundle, "navArgs")
				?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),

        )
    }

    /**
     * Reads the same "navArgs" key as the Bundle overload, so a ViewModel sees the args that the
     * composable received.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
			employeeTimeCardPagerNavArgsNavType.get(savedStateHandle, "navArgs")
				?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),

        )
    }
}
