/*
 * Defines a navigation destination with no arguments for the people screen and wires the screen to
 * a navigator and three result recipients. The camera recipient comes from the scope, keyed by
 * PortalCameraScreenDestination with a String result. The signature and video hub recipients are
 * read from the dependency container, so they must be registered there before this screen is
 * shown.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.people.PeopleScreen
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PeopleScreenDestination : PortalsDirectionDestination {
    /**
     * The route is constant, so the object doubles as its own Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "people_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        PeopleScreen(
            screenNavigator = dependencyContainer.require<ScreenNavigator>(),
            cameraResultRecipient = this.resultRecipient<PortalCameraScreenDestination, String>(),
            addSignatureResultRecipient = dependencyContainer.require<OpenResultRecipient<AddSignatureResult>>(),
            videoHubResultRecipient = dependencyContainer.require<OpenResultRecipient<VideoHubNavigationResult>>(),
        )
    }
}
