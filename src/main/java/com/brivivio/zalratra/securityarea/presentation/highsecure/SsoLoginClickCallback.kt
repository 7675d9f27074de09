/*
 * Wraps a HighSecureContract as a no-argument function that forwards each call to onSsoLoginClick.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class SsoLoginClickCallback(
    private val contract: HighSecureContract
) : () -> Unit {
    override fun invoke() = contract.onSsoLoginClick()
}
