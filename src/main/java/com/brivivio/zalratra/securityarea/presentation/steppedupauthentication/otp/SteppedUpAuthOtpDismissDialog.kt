/*
 * Wraps the view model's dialog-dismiss handler as a plain no-argument function.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

class SteppedUpAuthOtpDismissDialog(
    private val viewModel: SteppedUpAuthOtpViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onDialogDismiss()
    }
}
