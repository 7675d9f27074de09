/*
 * Wraps a HighSecureContract as a no-argument function that forwards each call to
 * onBiometricLoginButtonClick.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class BiometricLoginClickCallback(
    private val contract: HighSecureContract
) : () -> Unit {
    override fun invoke() = contract.onBiometricLoginButtonClick()
}
