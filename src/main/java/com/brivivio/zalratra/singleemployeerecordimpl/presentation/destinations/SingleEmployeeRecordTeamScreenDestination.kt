/*
 * Defines the argument-free navigation destination for the team screen; when composed, it takes a
 * ScreenNavigator from the scope's dependencies and passes it to the screen.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object SingleEmployeeRecordTeamScreenDestination :
    SingleemployeerecordDirectionDestination {

    /**
     * Because it takes no arguments, the destination is itself the Direction used to navigate
     * here.
     */
    public operator fun invoke(): Direction = this

    override val baseRoute: String = "single_employee_record_team_screen"

    /**
     * With no arguments to place in the path, the route is just baseRoute.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val screenNavigator: ScreenNavigator =
            buildDependencies().require()
        SingleEmployeeRecordTeamScreen(screenNavigator)
    }
}
