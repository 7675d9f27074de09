/*
 * Declares a navigation destination with no arguments and the default style. It composes
 * SteppedUpAuthFlow with a BasicNavigator taken from the destination's dependency container.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.SteppedUpAuthFlow
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object SteppedUpAuthFlowDestination : SecurityareaDirectionDestination {
    override val baseRoute: String =
        "stepped_up_auth_flow"

    override val route: String = baseRoute

    /**
     * Returns this object, since the fixed route alone forms the Direction.
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Resolving the BasicNavigator requires that one was provided to this destination's
        // dependencies.
        val basicNavigator: BasicNavigator = buildDependencies().require<BasicNavigator>()
        SteppedUpAuthFlow(
            basicNavigator = basicNavigator,
        )
    }
}
