package com.brivivio.zalratra.loginpresentation.login

import android.app.Activity
import androidx.compose.runtime.State
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase

// Offers saved credentials for the current UI state and feeds the picked ones back to the view model.
internal suspend fun requestCredentialAutofill(
    activity: Activity,
    credentialManagerUseCase: CredentialManagerUseCase,
    viewModel: LoginViewModel,
    uiStateDelegate: State<LoginViewModel.UiState>,
) {
    // The UI state is read once here, so this attempt uses that snapshot and never sees later
    // state changes.
    attemptCredentialAutofill(
        activity,
        credentialManagerUseCase,
        uiStateDelegate.value,
        UpdateCredentialsCallback(viewModel),
    )
}
