package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText

class LoginViewModel : ViewModelWithParameters<LoginViewModel.Parameters>(),
    GlobalViewModel {

    /**
     * Every field has a default, so the screen can be opened with no arguments at all.
     */
    data class Parameters(
        val username: String? = null,
        val password: String? = null,
        val companyId: String? = null,
        val isOnboardingUser: Boolean = false,
        val message: LoginMessage? = null,
    )

    /**
     * UiEvent is a plain interface rather than a sealed one, so a `when` over it needs an `else`
     * branch and the compiler won't flag an unhandled event.
     */
    interface UiEvent : PctyUiEvent {
        data object NavigateToHelpScreen : UiEvent

        data object NavigateToPhoneRegistrationScreen : UiEvent

        data object NavigateToResetLoginInfoScreen : UiEvent

        data class NavigateToSsoLoginScreen(
            val companyId: String,
        ) : UiEvent

        data object Restart : UiEvent

        data class ShowLoginWebViewScreen(
            val loginUrl: String,
            val loginSessionId: String?,
            val loginType: LoginType,
        ) : UiEvent

        data class ShowSnackbar(
            val message: UiText,
        ) : UiEvent

        data object StartBiometricForSetup : UiEvent

        data class SuccessfullyLoggedIn(
            val canUseBiometrics: Boolean,
            val refreshToken: String,
            val isTermsOfUseAccepted: Boolean,
            val isBiometricNotSet: Boolean,
        ) : UiEvent
    }

    /**
     * Text fields default to empty strings rather than null, while a null selectedEnvironment
     * means no environment is chosen.
     */
    data class UiState(
        val companyId: String = "",
        val userName: String = "",
        val password: String = "",
        val loginStatus: LoginStatusUiState = LoginStatusUiState.NotLoggingIn,
        val bannerUiState: BannerUiState = BannerUiState.None,
        val dialogUiState: DialogUiState = DialogUiState.None,
        val selectedEnvironment: String? = null,
        val isSelectedEnvironmentInfoVisible: Boolean = false,
        val forgotPasswordUrl: String = "",
        val isBiometricEnabled: Boolean = false,
        val currentUserName: String = "",
        val loginFieldErrorType: LoginFieldErrorType = LoginFieldErrorType.None,
        val testUsersAvailable: Boolean = false,
        val autofillCredentials: LoginCredentials? = null,
        val isSelectTestUsersVisible: Boolean = false,
        val isEnvironmentChangeVisible: Boolean = false,
    ) {
        /**
         * A single value, so at most one field is marked as erroneous at a time; None means no
         * field is marked.
         */
        enum class LoginFieldErrorType {
            CompanyId,
            Username,
            Password,
            None,
        }
    }
}
