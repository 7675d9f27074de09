/*
 * Wraps a HighSecureContract as a one-String function that forwards each password edit to
 * onPasswordChange.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class PasswordChangeCallback(
    private val contract: HighSecureContract
) : (String) -> Unit {
    override fun invoke(password: String) = contract.onPasswordChange(password)
}
