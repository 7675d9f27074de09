/*
 * Forwards back clicks to the contract wherever a () -> Unit callback is expected.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

internal class OnBackClickHandler(private val contract: LoginAndSecurityContract) : () -> Unit {
    override fun invoke() {
        contract.onBackClick()
    }
}
