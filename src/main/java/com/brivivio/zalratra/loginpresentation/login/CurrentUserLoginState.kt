package com.brivivio.zalratra.loginpresentation.login

data class CurrentUserLoginState(
    val refreshToken: String,
    val isUserLoggedIn: Boolean,
    private val isTermsOfUseAccepted: Boolean,
    private val canUseBiometrics: Boolean?,
    private val isBiometricsNotSet: Boolean,
) {
    /**
     * Whether user logged in but didn't accept terms of use yet.
     */
    val isTermsOfUseNotAcceptedYet = !isTermsOfUseAccepted && isUserLoggedIn

    /**
     * A null biometrics capability counts as false; the screen also needs biometrics unset and no
     * pending terms.
     */
    val canShowBiometricsScreen =
        canUseBiometrics == true && isBiometricsNotSet && !isTermsOfUseNotAcceptedYet
}
