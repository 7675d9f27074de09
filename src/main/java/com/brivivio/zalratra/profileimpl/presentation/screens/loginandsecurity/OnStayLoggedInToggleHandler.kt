/*
 * Passes the stay-logged-in switch's new value straight to the contract, typed as a (Boolean) ->
 * Unit callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

internal class OnStayLoggedInToggleHandler(private val contract: LoginAndSecurityContract) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        contract.onStayLoggedInToggleChanged(isEnabled)
    }
}
