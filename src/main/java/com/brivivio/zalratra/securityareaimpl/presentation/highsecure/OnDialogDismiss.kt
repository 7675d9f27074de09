/*
 * Function object forwarding a dialog dismissal to the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnDialogDismiss(private val contract: HighSecureContract) : () -> Unit {
    override fun invoke() {
        contract.onDialogDismiss()
    }
}
