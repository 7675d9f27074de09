/*
 * Models user authentication state as initializing, logged in, or logged out with a LoginMessage
 * that defaults to null.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

sealed interface UserAuthenticationStatus {

    data object Initializing : UserAuthenticationStatus

    data class LoggedOut(
        val message: LoginMessage? = null
    ) : UserAuthenticationStatus

    data object LoggedIn : UserAuthenticationStatus
}
