/*
 * Defines the argument-free navigation destination for the employee record screen. Its content
 * pulls a navigator and an injector from the destination's dependency container and passes them to
 * EmployeeRecordScreen.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.profile.employeerecord.EmployeeRecordScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EmployeeRecordScreenDestination :
    HomeDirectionDestination {

    /**
     * The object itself serves as the Direction, since the route has no arguments to fill in.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "employee_record_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // The explicit types decide which dependency require fetches from the container.
        val navigator: ScreenNavigator = dependenciesContainer.require()
        val injector: Injector = dependenciesContainer.require()
        EmployeeRecordScreen(
            navigator,
            injector,
        )
    }
}
