/*
 * Passes the biometric switch's new checked value unchanged to the contract as a (Boolean) -> Unit
 * callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

internal class OnBiometricToggleHandler(private val contract: LoginAndSecurityContract) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        contract.onBiometricToggleChanged(isEnabled)
    }
}
