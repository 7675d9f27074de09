/*
 * Defines the sealed set of internal stepped-up authentication steps that SteppedUpAuthFlowRouter
 * accepts. It is this module's implementation of the Internal destination type.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo

import kotlin.jvm.JvmInline

internal sealed interface SteppedUpAuthenticationDestinationTo :
    DestinationTo.SecurityArea.SteppedUpAuthentication.Internal {
    data object VerificationMethod : SteppedUpAuthenticationDestinationTo

    @JvmInline
    value class Otp(
        val maskedContactValue: String,
    ) : SteppedUpAuthenticationDestinationTo

    /**
     * Omitting the argument gives true, which the router forwards to the update-contact screen.
     */
    @JvmInline
    value class UpdateContact(
        val hasScreenInFlowBackstack: Boolean = true,
    ) : SteppedUpAuthenticationDestinationTo
}
