/*
 * Registers the no-match employee record screen as a navigation target with no arguments, so its
 * route equals its base route. Invoking the object returns the object itself as the Direction.
 * When shown, it builds a dependency container and passes two values required from it.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.registration.NoMatchEmployeeRecordScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object NoMatchEmployeeRecordScreenDestination : LoginDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "no_match_employee_record_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // Each require call is resolved by the screen parameter it fills.
        NoMatchEmployeeRecordScreen(
            dependencyContainer.require(),
            dependencyContainer.require(),
        )
    }
}
