/*
 * Function object forwarding an SSO login click to the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnSsoLoginClick(private val contract: HighSecureContract) : () -> Unit {
    override fun invoke() {
        contract.onSsoLoginClick()
    }
}
