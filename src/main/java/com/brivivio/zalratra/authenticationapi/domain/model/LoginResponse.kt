/*
 * Models a login result as either an existing user session or a login URL paired with its session
 * id.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

sealed interface LoginResponse {

    data object LoginUserSession : LoginResponse

    data class LoginUrlResponse(val loginUrl: String, val loginSessionId: String) : LoginResponse
}
