/*
 * Registers the phone screen as a navigation target with no arguments, and invoking the object
 * returns the object itself as the Direction. On display, it builds a dependency container and
 * hands the screen two dependencies required from it.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.registration.PhoneScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PhoneScreenDestination : LoginDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "phone_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        PhoneScreen(
            dependencyContainer.require(),
            dependencyContainer.require(),
        )
    }
}
