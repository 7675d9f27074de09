/*
 * A no-argument function object; each call forwards to the held view model's onDialogDismiss.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

internal class OnDialogDismissRef(private val viewModel: SteppedUpAuthContactMethodsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDialogDismiss()
    }
}
