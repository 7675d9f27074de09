package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError
import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError.RefreshTokenError
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordError
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginError
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.ForceUpgradeDomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.extensions.toLoginErrorUiText
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.BannerUiState
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.DialogUiState
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginFieldErrorType
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginStatusUiState
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Drives the login screen. It holds UI state for status, banner, dialog and field errors, and
 * sends one-off navigation events.
 */
class LoginViewModel(
    private val ssoLoginUseCase: SsoLoginUseCase,
    private val forceUpgradeApi: ForceUpgradeApi,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val setBiometricsSkippedUseCase: SetBiometricsSkippedUseCase
) : ViewModelWithParameters<LoginViewModel.Parameters>(), GlobalViewModel {

    private val _uiState: MutableStateFlow<UiState>

    internal val _uiEvent = UiEventChannel<UiEvent>()

    private fun removeBiometricForOldUser() {
        launch {
            val currentUserName = uiState.value.currentUserName
            val userName = uiState.value.userName

            // Comparison ignores case, so a user name that differs only in letter case counts as
            // the same user and keeps its biometric settings.
            val isSameUser = currentUserName.lowercase() == userName.lowercase()

            if (isSameUser) return@launch

            // A different user is logging in, so both the biometric-enabled and biometrics-skipped
            // settings are cleared to null before the new session.
            setBiometricEnabledUseCase(null)
            setBiometricsSkippedUseCase(null)
        }
    }

    private fun AuthenticationError.toErrorMessage(): UiText {
        return when (this) {
            AuthenticationError.General -> UiText.StringResource(R.string.authentication_error)
            is AuthenticationError.RefreshTokenError.RefreshTokenNotFoundPasswordChange ->
                UiText.StringResource(R.string.authentication_error_refresh_token_password_change)

            // Every refresh-token error except the password-change case shares one message. The
            // when is exhaustive, so a new subtype must be added here.
            AuthenticationError.RefreshTokenError.RefreshTokenIssueDateExpired,
            AuthenticationError.RefreshTokenError.RefreshTokenRollingExchangeExpired,
            AuthenticationError.RefreshTokenError.LoginAuthenticatorRefreshError,
            AuthenticationError.RefreshTokenError.RefreshTokenNotFound,
            AuthenticationError.RefreshTokenError.TokenRetrieval,
            AuthenticationError.RefreshTokenError.General ->
                UiText.StringResource(R.string.authentication_error_refresh_token_invalid)
        }
    }

    private suspend fun showSsoLoginUiError(error: Throwable) {
        // Domain errors take the password-login path so that force upgrade, no connection and
        // invalid-data errors are handled the same way for SSO.
        if (error is DomainError) {
            showLoginUiError(error)
            return
        }

        // Stays None unless the company ID is missing, so only that error highlights a field.
        var errorField = LoginFieldErrorType.None
        val errorText = if (error is SsoLoginError.MissingCompanyIdError) {
            errorField = LoginFieldErrorType.CompanyId
            UiText.StringResource(R.string.login_form_missing_company_id)
        } else {
            UiText.StringResource(R.string.general_error)
        }

        _uiState.update {
            it.copy(
                loginStatusUiState = LoginStatusUiState.NotLoggingIn,
                bannerUiState = BannerUiState.Error(errorText),
                loginFieldError = errorField
            )
        }
    }

    private suspend fun showLoginUiError(error: Throwable) {
        Logger.info("[LoginViewModel]::[showLoginUiError]::[$error]", LogCategory.Authentication)

        // Returns before the state update, so the login status, banner and field error are left as
        // they were when a force upgrade is needed.
        if (error is ForceUpgradeDomainError) {
            forceUpgradeApi.setForceUpgradeNeeded()
            return
        }

        // Declared without a value, so every branch must assign it before the state update can
        // read it.
        val errorField: LoginFieldErrorType
        val errorText = when {
            error is LoginWithPasswordError.MissingCompanyIdError -> {
                errorField = LoginFieldErrorType.CompanyId
                UiText.StringResource(R.string.login_form_missing_company_id)
            }

            error is LoginWithPasswordError.MissingUserNameError -> {
                errorField = LoginFieldErrorType.Username
                UiText.StringResource(R.string.login_form_missing_username)
            }

            error is LoginWithPasswordError.MissingPasswordError -> {
                errorField = LoginFieldErrorType.Password
                UiText.StringResource(R.string.login_form_missing_password)
            }

            error is InvalidDataError -> {
                errorField = LoginFieldErrorType.None
                error.errorReason.toLoginErrorUiText()
            }

            error is NoInternetConnectionError -> {
                errorField = LoginFieldErrorType.None
                UiText.StringResource(R.string.no_internet_connection)
            }

            else -> {
                errorField = LoginFieldErrorType.None
                UiText.StringResource(R.string.general_error)
            }
        }

        _uiState.update {
            it.copy(
                loginStatusUiState = LoginStatusUiState.NotLoggingIn,
                bannerUiState = BannerUiState.Error(errorText),
                loginFieldError = errorField
            )
        }
    }

    internal fun fetchClientIdForSsoLogin(companyId: String) {
        launch {
            // Clears any earlier banner so a previous error is not shown while the SSO request
            // runs.
            _uiState.update {
                it.copy(
                    loginStatusUiState = LoginStatusUiState.LoggingInWithSso,
                    bannerUiState = BannerUiState.None
                )
            }
            val result = ssoLoginUseCase(companyId)
            result.onSuccess {
                _uiState.update {
                    it.copy(
                        loginStatusUiState = LoginStatusUiState.NotLoggingIn,
                        bannerUiState = BannerUiState.None
                    )
                }
                // Sent after the state is reset to not logging in. The company ID is passed as
                // null because only the client ID from the result is forwarded.
                _uiEvent.send(
                    UiEvent.ShowLoginWebViewScreen(
                        clientId = it,
                        companyId = null,
                        loginType = LoginType.Sso
                    )
                )
            }
            // The failure is tracked before the error is shown, and showing the error may instead
            // flag a force upgrade.
            result.onFailure { exception ->
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(exception))
                showSsoLoginUiError(exception)
            }
        }
    }

    /**
     * Chooses the dialog shown on entry from the message passed in. A null message or success
     * messages show no dialog.
     */
    private fun getInitialDialogUiState(message: LoginMessage?): DialogUiState {
        return when (message) {
            is LoginMessage.AccountLockedOut -> DialogUiState.Error(
                UiText.StringResource(R.string.authentication_error_account_locked)
            )

            is LoginMessage.Error -> DialogUiState.Error(
                UiText.DynamicString(message.text)
            )

            is LoginMessage.AuthError -> {
                val error = message.error
                // Only the general authentication error becomes a dialog; refresh-token errors are
                // shown as an info banner instead.
                if (error is AuthenticationError.General) DialogUiState.Error(error.toErrorMessage())
                else DialogUiState.None
            }

            is LoginMessage.ResetLoginInfoSuccess -> DialogUiState.None
            is LoginMessage.AccountCreatedSuccess -> DialogUiState.None
            is LoginMessage.ResetPasswordSuccess -> DialogUiState.None
            null -> DialogUiState.None
        }
    }

    private fun getInitialBannerUiState(
        isOnboardingUser: Boolean,
        message: LoginMessage?
    ): BannerUiState {
        // The onboarding banner takes priority over any message, so in that case no refresh-token
        // analytics event is tracked either.
        if (isOnboardingUser) return BannerUiState.Onboarding

        return when (message) {
            is LoginMessage.AccountLockedOut -> BannerUiState.None
            is LoginMessage.Error -> BannerUiState.None
            is LoginMessage.AuthError -> {
                val error = message.error
                if (error is RefreshTokenError) {
                    // Analytics is tracked while the initial banner is computed, so each call
                    // records one presentation event.
                    trackRefreshTokenErrorMessageAnalytics(error)
                    BannerUiState.Info(error.toErrorMessage())
                } else BannerUiState.None
            }

            is LoginMessage.ResetLoginInfoSuccess -> BannerUiState.Success(
                UiText.DynamicString(message.text)
            )

            is LoginMessage.AccountCreatedSuccess -> BannerUiState.Success(
                UiText.DynamicString(message.text)
            )

            is LoginMessage.ResetPasswordSuccess -> BannerUiState.None
            null -> BannerUiState.None
        }
    }

    /**
     * Mirrors the banner message split: the password-change case gets its own event, and all other
     * refresh-token errors report their code through one shared event.
     */
    private fun trackRefreshTokenErrorMessageAnalytics(error: RefreshTokenError) {
        trackAnalyticsActionUseCase(
            when (error) {
                is RefreshTokenError.RefreshTokenNotFoundPasswordChange -> LoginAnalyticsEvent.passwordChangeReauthenticationMessagePresentation(
                    error.code
                )

                is RefreshTokenError.General,
                is RefreshTokenError.LoginAuthenticatorRefreshError,
                is RefreshTokenError.RefreshTokenIssueDateExpired,
                is RefreshTokenError.RefreshTokenNotFound,
                is RefreshTokenError.RefreshTokenRollingExchangeExpired,
                is RefreshTokenError.TokenRetrieval -> LoginAnalyticsEvent.refreshTokenErrorMessagePresentation(error.code)
            }
        )
    }

    private companion object
}
