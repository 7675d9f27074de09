/*
 * Exposes the employee-record screen as a navigation destination with no arguments, and its route
 * equals the base route string.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.EmployeeRecordScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EmployeeRecordScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "employee_record_screen"

    override val route: String = baseRoute

    /**
     * Calling the object returns it as the Direction, so navigation code needs no route building.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The screen receives the ScreenNavigator taken from the destination's dependencies, which
        // must supply one.
        EmployeeRecordScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
