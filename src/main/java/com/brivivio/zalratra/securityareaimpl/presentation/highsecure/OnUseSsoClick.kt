/*
 * Function object forwarding a use-SSO click to the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnUseSsoClick(private val contract: HighSecureContract) : () -> Unit {
    override fun invoke() {
        contract.onUseSsoClick()
    }
}
