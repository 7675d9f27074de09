/*
 * Turns an Internal stepped-up authentication destination into a screen Direction. It first
 * narrows the destination to this module's SteppedUpAuthenticationDestinationTo subtypes, then
 * picks the contact-methods, OTP or update-contact screen and copies each subtype's field into the
 * screen's arguments.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthContactMethodsScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthOtpScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthUpdateContactScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * Routes the internal stepped-up authentication destinations to their screens.
 */
internal object SteppedUpAuthFlowRouter :
    ModuleRouter<DestinationTo.SecurityArea.SteppedUpAuthentication.Internal> {
    override fun direction(destination: DestinationTo.SecurityArea.SteppedUpAuthentication.Internal): Direction {
        // An Internal that is not a SteppedUpAuthenticationDestinationTo throws
        // IllegalArgumentException naming its class. After this check, the smart cast lets the
        // when below cover the sealed subtypes without an else.
        require(destination is SteppedUpAuthenticationDestinationTo) {
            "Unknown destination type ${destination.javaClass.name}"
        }
        return when (destination) {
            is SteppedUpAuthenticationDestinationTo.VerificationMethod -> {
                SteppedUpAuthContactMethodsScreenDestination
            }

            is SteppedUpAuthenticationDestinationTo.Otp -> {
                // The masked value reaches the screen unchanged, because this router does no
                // masking itself.
                SteppedUpAuthOtpScreenDestination(
                    maskedContactValue = destination.maskedContactValue,
                )
            }

            is SteppedUpAuthenticationDestinationTo.UpdateContact -> {
                // The flag is forwarded as given. When the destination was built without an
                // argument, it is true.
                SteppedUpAuthUpdateContactScreenDestination(
                    hasScreenInFlowBackstack = destination.hasScreenInFlowBackstack,
                )
            }
        }
    }
}
