/*
 * Declares a parameterless destination that shows SteppedUpAuthFullScreenModalFlow and passes it a
 * navigator resolved from the destination's dependency container. It differs from the plain flow
 * destination only in its route and its dialog style.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.FullScreenDialogStyle
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SteppedUpAuthFullScreenModalFlow
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object SteppedUpAuthFullScreenModalFlowDestination : SecurityareaDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "stepped_up_auth_full_screen_modal_flow"

    override val route = baseRoute

    /**
     * This override makes the navigation library present the route with FullScreenDialogStyle
     * instead of the default screen style.
     */
    override val style: DestinationStyle = FullScreenDialogStyle

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SteppedUpAuthFullScreenModalFlow(
            navigator = buildDependencies().require(),
        )
    }
}
