/*
 * Declares an argument-free destination for the camera access screen. Its route is just the base
 * route, and its content only supplies the screen with a navigator taken from the built dependency
 * container.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.components.CameraAccessRequiredScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CameraAccessRequiredScreenDestination : OnboardingDirectionDestination {
    override val baseRoute = "camera_access_required_screen"
    override val route = baseRoute

    // The destination takes no arguments, so it is its own direction.
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require() looks up the navigator in the container built on the line above; the screen
        // gets nothing but that navigator.
        CameraAccessRequiredScreen(navigator = dependenciesContainer.require())
    }
}
