/*
 * Adapts the contract's reset-password click handler into a no-argument function object for UI
 * callbacks.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

internal class OnResetPasswordClickHandler(private val contract: LoginAndSecurityContract) : () -> Unit {
    override fun invoke() {
        contract.onResetPasswordClick()
    }
}
