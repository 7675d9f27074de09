/*
 * Declares an argument-free destination that shows SteppedUpAuthContactMethodsScreen and gives it
 * two separate navigators.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SteppedUpAuthContactMethodsScreenDestination : SecurityareaDirectionDestination {
    override val baseRoute = "stepped_up_auth_contact_methods_screen"
    override val route = baseRoute

    /**
     * Returns the object itself, since it already is a Direction for its fixed route.
     */
    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // The flow navigator is destinationsNavigator from the current scope, while the top
        // destination navigator is required from the dependencies built above.
        SteppedUpAuthContactMethodsScreen(
            flowNavigator = destinationsNavigator,
            topDestinationNavigator = dependencies.require(),
        )
    }
}
