/*
 * Function object handing each new password string to HighSecureContract.onPasswordChange.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnPasswordChange(private val contract: HighSecureContract) : (String) -> Unit {
    override fun invoke(password: String) {
        contract.onPasswordChange(password)
    }
}
