/*
 * Registers a parameterless navigation destination that renders SteppedUpAuthFlow and passes it a
 * navigator taken from the destination's dependency container.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SteppedUpAuthFlow
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SteppedUpAuthFlowDestination : SecurityareaDirectionDestination {

    /**
     * The route has no arguments, so the object itself is the Direction that callers navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "stepped_up_auth_flow"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SteppedUpAuthFlow(
            navigator = buildDependencies().require(),
        )
    }
}
