/*
 * Registers the payroll home screen as an argument-free destination whose route is just its base
 * route. Invoking it returns the object itself as the Direction, since no arguments need
 * serializing. Content resolves a ScreenNavigator from the built dependencies and passes it to
 * PayrollHomeScreen.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollHomeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PayrollHomeScreenDestination : PayrollDirectionDestination {

    override val baseRoute: String = "payroll_home_screen"

    operator fun invoke(): Direction = this

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PayrollHomeScreen(
            buildDependencies().require<ScreenNavigator>(),
        )
    }

}
