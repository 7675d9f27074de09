/*
 * Wraps a HighSecureContract as a no-argument function that forwards each call to onDialogDismiss.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class DialogDismissCallback(
    private val contract: HighSecureContract
) : () -> Unit {
    override fun invoke() = contract.onDialogDismiss()
}
