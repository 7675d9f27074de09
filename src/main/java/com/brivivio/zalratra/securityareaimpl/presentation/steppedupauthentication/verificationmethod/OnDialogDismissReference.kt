/*
 * Wraps the view model's onDialogDismiss as a plain () -> Unit callback and calls it on every
 * invocation.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

internal class OnDialogDismissReference(private val receiver: SteppedUpAuthContactMethodsViewModel) :
    () -> Unit {
    override fun invoke() {
        receiver.onDialogDismiss()
    }
}
