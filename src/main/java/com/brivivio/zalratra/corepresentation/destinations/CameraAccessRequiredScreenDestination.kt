/*
 * Binds a fixed, argument-free route to the camera-access-required screen and passes that screen
 * the ScreenNavigator drawn from the destination's dependencies.
 */
package com.brivivio.zalratra.corepresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraAccessRequiredScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CameraAccessRequiredScreenDestination : CameraDirectionDestination {

    /**
     * Calling the object returns itself as a Direction to navigate with.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "camera_access_required_screen"

    /**
     * The destination takes no arguments, so the route carries no placeholders.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        CameraAccessRequiredScreen(dependenciesContainer.require<ScreenNavigator>())
    }
}
