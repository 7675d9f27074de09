/*
 * Function object forwarding a use-password click to the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnUsePasswordClick(private val contract: HighSecureContract) : () -> Unit {
    override fun invoke() {
        contract.onUsePasswordClick()
    }
}
