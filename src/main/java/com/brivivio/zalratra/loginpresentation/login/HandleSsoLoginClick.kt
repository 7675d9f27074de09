package com.brivivio.zalratra.loginpresentation.login

/**
 * [companyId] - If the company ID is blank, navigate to the SSO login screen, else fetch the client ID
 *
 */
suspend fun handleSsoLoginClick(
    companyId: String,
    viewModel: LoginViewModel,
) {
    // Whitespace-only IDs count as blank and also go to the SSO screen.
    if (companyId.isBlank()) {
        viewModel._uiEvent.send(LoginViewModel.UiEvent.NavigateToSsoLoginScreen(companyId))
    } else {
        viewModel.fetchClientIdForSsoLogin(companyId)
    }
}
