/*
 * Login result: a URL with its session id, or LoginUserSession.
 */
package com.brivivio.zalratra.coredata.repository.login

sealed interface LoginResponse {
	data class LoginUrl(
		val loginUrl: String,
		val loginSessionId: String,
	) : LoginResponse

	data object LoginUserSession : LoginResponse
}
