/*
 * Registers the emergency-contact screen as a navigation destination without arguments, so its
 * route is just the fixed base route.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.profileimpl.presentation.screens.contacts.EmergencyContactScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EmergencyContactScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "emergency_contact_screen"

    override val route: String = baseRoute

    /**
     * Returns the object itself, so callers write EmergencyContactScreenDestination() to get the
     * Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The ScreenNavigator must be among the destination's dependencies, because require fails
        // when it is missing.
        EmergencyContactScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
