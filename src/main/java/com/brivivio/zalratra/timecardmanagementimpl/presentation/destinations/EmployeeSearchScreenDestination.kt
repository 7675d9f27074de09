/*
 * Registers the employee search screen as a navigation destination that takes no arguments, so its
 * route is just the base route and the object itself serves as the Direction. Its content shows
 * EmployeeSearchScreen with a ScreenNavigator taken from the destination's dependency container.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object EmployeeSearchScreenDestination : TimecardmanagementDirectionDestination {

    override val baseRoute: String = "employee_search_screen"

    override val route: String = baseRoute

    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {EmployeeSearchScreen(
            navigator = this.buildDependencies()
                .require<ScreenNavigator>())

    }

}
