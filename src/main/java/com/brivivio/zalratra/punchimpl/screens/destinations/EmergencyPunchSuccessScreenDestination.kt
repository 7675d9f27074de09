/*
 * Declares the emergency punch success screen as a navigation destination that takes no arguments
 * and is shown as a bottom sheet. Its content gets its ScreenNavigator from the destination's
 * dependencies.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.result.EmergencyPunchSuccessScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object EmergencyPunchSuccessScreenDestination : PunchDirectionDestination {
    override val baseRoute: String = "emergency_punch_success_screen"
    /**
     * With no arguments, the full route is just the base route, so navigating here needs no
     * placeholders filled in.
     */
    override val route: String = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Calling the object returns the object itself, since it is already the Direction to navigate
     * to.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        EmergencyPunchSuccessScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
