/*
 * Registers a navigation destination that shows the shared portal screen for the People path under
 * the People claim. The three result recipients carry a photo path from the portal camera screen,
 * an add-signature result and a video-hub navigation result back to the portal, which handles
 * them; this function only forwards them.
 */
package com.brivivio.zalratra.portalspresentation.screens.people

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreen
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * The destinations library generates a navigation entry from this annotation and supplies the
 * navigator and the result recipients when the screen opens.
 */
@Destination
@Composable
fun PeopleScreen(
    screenNavigator: ScreenNavigator,
    cameraResultRecipient: ResultRecipient<PortalCameraScreenDestination, String>,
    addSignatureResultRecipient: OpenResultRecipient<AddSignatureResult>,
    videoHubResultRecipient: OpenResultRecipient<VideoHubNavigationResult>,
) {
    // Route and claim are the only values this screen sets itself; everything else passes
    // straight through.
    PortalScreen(
        navigator = screenNavigator,
        cameraResultRecipient = cameraResultRecipient,
        addSignatureResultRecipient = addSignatureResultRecipient,
        videoHubResultRecipient = videoHubResultRecipient,
        portalRoute = PortalRoute(PortalPath.People),
        claim = Claim.People,
    )
}
