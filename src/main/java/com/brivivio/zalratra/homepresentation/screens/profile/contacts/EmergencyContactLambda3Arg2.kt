/*
 * Refresh handler for EmergencyContactLambda3; does nothing when it is invoked.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object EmergencyContactLambda3Arg2 : Function0<Unit> {
    override fun invoke() = Unit
}
