/*
 * Registers the emergency punch success screen as a navigation destination without arguments.
 * invoke() hands back the object itself as its Direction, and Content builds the destination's
 * dependencies and passes their ScreenNavigator to EmergencyPunchSuccessScreen.
 */
package com.brivivio.zalratra.punch.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.offlinesuccess.EmergencyPunchSuccessScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Confirms a punch that was saved while the server was in emergency (offline) mode.
 */
object EmergencyPunchSuccessScreenDestination : PunchDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "emergency_punch_success_screen"

    /**
     * With no arguments the route has nothing to append, so it equals baseRoute.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        EmergencyPunchSuccessScreen(
            navigator = dependencies.require<ScreenNavigator>(),
        )
    }
}
