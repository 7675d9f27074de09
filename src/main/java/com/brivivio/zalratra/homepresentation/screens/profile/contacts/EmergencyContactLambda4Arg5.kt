/*
 * Edit-mode updater for EmergencyContactLambda4; discards its String, returns Unit.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object EmergencyContactLambda4Arg5 : Function1<String, Unit> {
    override fun invoke(it: String) = Unit
}
