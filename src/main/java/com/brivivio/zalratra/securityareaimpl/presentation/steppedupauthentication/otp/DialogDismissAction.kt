/*
 * Wraps the view model's dialog-dismiss handler as a plain () -> Unit function value.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp

internal class DialogDismissAction(
    private val viewModel: SteppedUpAuthOtpViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDialogDismiss()
    }
}
