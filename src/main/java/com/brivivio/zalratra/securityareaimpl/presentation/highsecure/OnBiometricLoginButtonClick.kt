/*
 * Function object that forwards a biometric login button click to the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnBiometricLoginButtonClick(private val contract: HighSecureContract) : () -> Unit {
    override fun invoke() {
        contract.onBiometricLoginButtonClick()
    }
}
