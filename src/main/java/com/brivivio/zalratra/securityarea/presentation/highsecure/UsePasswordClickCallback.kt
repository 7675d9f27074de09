/*
 * Wraps a HighSecureContract as a no-argument function that forwards each call to
 * onUsePasswordClick.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class UsePasswordClickCallback(
    private val contract: HighSecureContract
) : () -> Unit {
    override fun invoke() = contract.onUsePasswordClick()
}
