/*
 * Declares the feature flags screen as a login-flow destination with a fixed route and no
 * arguments or dependencies.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.featureflags.FeatureFlagsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object FeatureFlagsScreenDestination : LoginDirectionDestination {

    /**
     * Calling the object yields itself as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "feature_flags_screen"

    /**
     * The route is just the base route, since no arguments are appended.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FeatureFlagsScreen()
    }
}
