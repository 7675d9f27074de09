/*
 * Lists the callbacks of the login and security screen: action taps, toggle changes with their new
 * value, and back.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

interface LoginAndSecurityContract {
    fun onUpdateChallengeQuestionsClick()

    fun onStayLoggedInToggleChanged(enabled: Boolean)

    fun onBiometricToggleChanged(enabled: Boolean)

    fun onResetPasswordClick()

    fun onBackClick()
}
