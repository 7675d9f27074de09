/*
 * Back-click handler for EmergencyContactLambda2; takes nothing, returns Unit.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object EmergencyContactLambda2Arg1 : Function0<Unit> {
    override fun invoke() = Unit
}
