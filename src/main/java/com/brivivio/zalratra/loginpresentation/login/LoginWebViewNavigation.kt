/*
 * Opens the login WebView screen from a set of WebView parameters, and does nothing when those
 * parameters are null.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.loginpresentation.destinations.LoginWebViewScreenDestination
import com.brivivio.zalratra.loginpresentation.navigation.LoginAppState

suspend fun LoginWebViewParams?.navigateToLoginWebView(
    appState: LoginAppState,
) {
    // Navigate to the login WebView destination with the required login parameters.
    if (this != null) {
        // The destination takes url, loginId and loginType by position, so this order must match
        // its constructor.
        appState.navigator.navigate(
            LoginWebViewScreenDestination(
                this.url,
                this.loginId,
                this.loginType,
            ),
            NavigationOptions(true)
        )
    }
}
