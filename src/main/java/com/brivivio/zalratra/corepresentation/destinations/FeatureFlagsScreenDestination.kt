/*
 * Binds the fixed feature_flags_screen route to the feature flags screen, which, unlike the other
 * screens here, is built without any dependencies.
 */
package com.brivivio.zalratra.corepresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.screens.featureflags.FeatureFlagsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object FeatureFlagsScreenDestination : CameraDirectionDestination {

    /**
     * Returns the object itself as a Direction to navigate with.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "feature_flags_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FeatureFlagsScreen()
    }
}
