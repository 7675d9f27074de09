/*
 * Sends the login navigator to the login root screen with a login message attached, and does
 * nothing when the message is null.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.loginpresentation.navigation.LoginAppState
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo

/**
 * The receiver is nullable, so callers can chain this on a possibly absent message without
 * checking it first.
 */
suspend fun LoginMessage?.navigateToLoginMessage(
    appState: LoginAppState,
) {
    // Navigate to the login root showing the given login message.
    if (this != null) {
        appState.navigator.navigate(
            LoginDestinationTo.Login.Root(
                message = this
            ),
            NavigationOptions(true)
        )
    }
}
