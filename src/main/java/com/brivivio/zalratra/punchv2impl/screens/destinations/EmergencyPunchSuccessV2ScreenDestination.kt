/*
 * Defines an argument-free destination for the emergency punch success screen that opens as a
 * bottom sheet. The object is its own Direction, so the route needs no placeholders and is just
 * baseRoute. Content builds the dependency container and passes its ScreenNavigator to the screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.result.EmergencyPunchSuccessV2Screen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object EmergencyPunchSuccessV2ScreenDestination : AsyncPunchDirectionDestination {

    /**
     * Returns the object itself because it already works as a complete Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "emergency_punch_success_v2_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        EmergencyPunchSuccessV2Screen(buildDependencies().require<ScreenNavigator>())
    }
}
