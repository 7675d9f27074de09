/*
 * Function object forwarding a password login button click to the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnPasswordLoginButtonClick(private val contract: HighSecureContract) : () -> Unit {
    override fun invoke() {
        contract.onPasswordLoginButtonClick()
    }
}
