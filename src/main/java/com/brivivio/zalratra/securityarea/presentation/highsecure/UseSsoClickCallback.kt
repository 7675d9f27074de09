/*
 * Wraps a HighSecureContract as a no-argument function that forwards each call to onUseSsoClick.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class UseSsoClickCallback(
    private val contract: HighSecureContract
) : () -> Unit {
    override fun invoke() = contract.onUseSsoClick()
}
