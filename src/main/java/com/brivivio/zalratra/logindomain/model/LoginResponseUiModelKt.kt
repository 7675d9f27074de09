/*
 * Converts the repository's LoginResponse into the domain LoginResponseUiModel, with one domain
 * variant for each response case.
 */
@file:JvmName("LoginResponseUiModelKt")

package com.brivivio.zalratra.logindomain.model

import com.brivivio.zalratra.coredata.repository.login.LoginResponse

fun LoginResponse.mapToLoginResponseUi(): LoginResponseUiModel {
    // With no else branch, these two checks must cover every LoginResponse, and the URL case
    // copies both strings across unchanged.
    return when (this) {
        is LoginResponse.LoginUserSession -> LoginResponseUiModel.LoginUserSessionUi
        is LoginResponse.LoginUrl -> LoginResponseUiModel.LoginUrlResponseUi(
            this.loginUrl,
            this.loginSessionId
        )
    }
}
