/*
 * Picks the next login screen from a CurrentUserLoginState and hands it to the given navigator.
 * Unaccepted terms of use are checked first. Then, if the biometrics screen may be shown, a blank
 * refresh token goes to the login root and any other token goes to the biometric screen. Otherwise
 * nothing is navigated and only an info log is written.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.loginpresentation.destinations.BiometricScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginTermsAndConditionsScreenDestination
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo
import com.brivivio.zalratra.loginpresentation.navigation.LoginScreenNavigator
import timber.log.Timber

/**
 * An object responsible directly for a navigation logic from authentication screen.
 */
object LoginFlowNavigator {
    fun navigateToNextScreen(
        navigator: LoginScreenNavigator,
        currentUserLoginState: CurrentUserLoginState
    ) {
        // The logged copy keeps only the first 16 token characters plus "***", and a token shorter
        // than 16 characters is kept whole.
        Timber.d(
            "[LoginFlowNavigator]::[navigateToNextScreen]::[" + currentUserLoginState.copy(
                refreshToken = currentUserLoginState.refreshToken.take(16) + "***"
            ) + "]"
        )

        when {
            /*
                If user logged in and didn't accept term of use yet.
             */
            currentUserLoginState.isTermsOfUseNotAcceptedYet -> navigator.navigate(
                LoginTermsAndConditionsScreenDestination,
            )
            currentUserLoginState.canShowBiometricsScreen -> {
                // For example, a token made only of spaces counts as blank, so the flow goes back
                // to the login root instead of the biometric screen.
                if (currentUserLoginState.refreshToken.isBlank()) {
                    navigator.navigate(
                        LoginDestinationTo.Login.Root(),
                    )
                } else {
                    navigator.navigate(BiometricScreenDestination)
                }
            }
            else -> {
                Logger.info(
                    //  Hide refresh token suffix
                    message = "LoginFlowNavigator#navigateToNextScreen, currentUserLoginState: " + currentUserLoginState.copy(
                        refreshToken = currentUserLoginState.refreshToken.take(16) + "***"
                    ),
                    category = LogCategory.General,
                )
            }
        }
    }
}
