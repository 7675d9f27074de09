/*
 * Login outcome, either a data-free user session or a login URL paired with a session ID.
 */
package com.brivivio.zalratra.logindomain.model

sealed interface LoginResponseUiModel {
    data object LoginUserSessionUi : LoginResponseUiModel
    data class LoginUrlResponseUi(val loginUrl: String, val loginSessionId: String) :
        LoginResponseUiModel
}
