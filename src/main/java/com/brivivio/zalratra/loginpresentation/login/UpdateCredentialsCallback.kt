/*
 * Function object that hands received LoginCredentials to LoginViewModel.updateCredentials;
 * requestCredentialAutofill creates one so autofilled credentials reach the view model.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials

internal class UpdateCredentialsCallback(private val viewModel: LoginViewModel) : (LoginCredentials) -> Unit {
    override fun invoke(credentials: LoginCredentials) {
        viewModel.updateCredentials(credentials)
    }
}
