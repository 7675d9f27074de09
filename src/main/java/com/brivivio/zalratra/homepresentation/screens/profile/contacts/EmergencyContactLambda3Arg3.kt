/*
 * Selected-index updater for EmergencyContactLambda3; accepts null, ignores its argument.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object EmergencyContactLambda3Arg3 : Function1<String?, Unit> {
    override fun invoke(it: String?) = Unit
}
