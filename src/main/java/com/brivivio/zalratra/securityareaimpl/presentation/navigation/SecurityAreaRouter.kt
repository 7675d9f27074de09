/*
 * Maps each public SecurityArea destination to the Compose Destinations Direction that opens it.
 * Container and HighSecure.FullScreen carry their arguments into the generated destinations. The
 * three stepped-up presentation styles and Biometric map to argument-free destination objects.
 * Internal destinations are passed on to SteppedUpAuthFlowRouter.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.SecurityArea
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.BiometricScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.HighSecureScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SecurityContainerDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthBottomSheetFlowDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthFlowDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthFullScreenModalFlowDestination
import com.ramcosta.composedestinations.spec.Direction

object SecurityAreaRouter : ModuleRouter<SecurityArea> {
    /**
     * This when is used as a value and has no else branch, so it must cover every SecurityArea
     * subtype. A new subtype therefore needs a branch here before the code compiles.
     */
    override fun direction(destination: SecurityArea): Direction =
        when (destination) {
            is SecurityArea.Container -> SecurityContainerDestination(
                navArgs = destination.navArgs,
            )

            is SecurityArea.HighSecure.FullScreen -> HighSecureScreenDestination(
                destination.navigateBackOnSuccess
            )

            is SecurityArea.SteppedUpAuthentication.FullScreen -> SteppedUpAuthFlowDestination
            is SecurityArea.SteppedUpAuthentication.FullScreenModal -> SteppedUpAuthFullScreenModalFlowDestination
            is SecurityArea.SteppedUpAuthentication.BottomSheet -> SteppedUpAuthBottomSheetFlowDestination
            is SecurityArea.SteppedUpAuthentication.Internal -> SteppedUpAuthFlowRouter.direction(
                destination
            )

            is SecurityArea.Biometric -> BiometricScreenDestination
        }
}
