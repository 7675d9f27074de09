/*
 * Declares the emergency punch success screen as an argument-free destination shown as a bottom
 * sheet, which takes its navigator from the destination's dependencies.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.punchresults.EmergencyPunchSuccessScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object EmergencyPunchSuccessScreenDestination : HomeDirectionDestination {

    override val baseRoute = "emergency_punch_success_screen"

    /**
     * With no arguments there is nothing to append, so the full route equals the base route.
     */
    override val route = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Returning the object itself works because a direction destination is also a Direction, so
     * callers can navigate with EmergencyPunchSuccessScreenDestination().
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val impl = buildDependencies()
        // require fails if no ScreenNavigator was provided to this destination's dependencies.
        val navigator: ScreenNavigator = impl.require()
        EmergencyPunchSuccessScreen(navigator)
    }
}
