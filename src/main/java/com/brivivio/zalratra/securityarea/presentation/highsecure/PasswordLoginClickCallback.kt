/*
 * Wraps a HighSecureContract as a no-argument function that forwards each call to
 * onPasswordLoginButtonClick.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class PasswordLoginClickCallback(
    private val contract: HighSecureContract
) : () -> Unit {
    override fun invoke() = contract.onPasswordLoginButtonClick()
}
