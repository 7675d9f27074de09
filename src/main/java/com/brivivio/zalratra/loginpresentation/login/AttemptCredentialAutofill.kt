package com.brivivio.zalratra.loginpresentation.login

import android.app.Activity
import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase

/**
 * Asks the credential manager for saved credentials while the form has no password yet, and hands
 * the picked ones to [onCredentialsSelected]. Nothing is passed on when none are offered.
 */
internal suspend fun attemptCredentialAutofill(
    activity: Activity,
    credentialManagerUseCase: CredentialManagerUseCase,
    uiState: LoginViewModel.UiState,
    onCredentialsSelected: (LoginCredentials) -> Unit,
) {
    if (uiState.password.isNotEmpty()) return
    credentialManagerUseCase.getCredentials(activity)?.let(onCredentialsSelected)
}
