/*
 * Registers the camera screen as a navigation destination with no arguments, showing
 * PortalCameraScreen with a back navigator that returns a String result to the calling screen.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalCameraScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PortalCameraScreenDestination : PortalsDirectionDestination {
    override val route: String = "portal_camera_screen"
    override val baseRoute: String = "portal_camera_screen"

    /**
     * The object itself serves as the Direction because its route has no placeholders.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PortalCameraScreen(
            resultBackNavigator<String>()
        )
    }
}
