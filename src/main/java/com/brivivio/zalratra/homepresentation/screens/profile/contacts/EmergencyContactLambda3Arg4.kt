/*
 * Delete handler for EmergencyContactLambda3; ignores the String it receives.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object EmergencyContactLambda3Arg4 : Function1<String, Unit> {
    override fun invoke(it: String) = Unit
}
