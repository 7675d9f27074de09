package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.designsystem.utils.UiText

class LoginViewModel(
    parameters: LoginViewModel.Parameters
) : ViewModelWithParameters<LoginViewModel.Parameters>(parameters), GlobalViewModel {

    /**
     * Every field has a default, so UiState() is the initial screen: empty inputs, no login
     * running, and no banner or dialog.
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
         * Sealed, so the screen holds only one banner at a time. None means no banner, and
         * Onboarding carries no message.
         */
        sealed interface BannerUiState {
            data class Error(val message: UiText) : BannerUiState
            data class Info(val message: UiText) : BannerUiState
            data class Success(val message: UiText) : BannerUiState
            data object None : BannerUiState
            data object Onboarding : BannerUiState
        }

        sealed interface DialogUiState {
            data class Error(val message: UiText) : DialogUiState
            data object None : DialogUiState
        }

        /**
         * Only one field can be flagged at a time. None stands for no error instead of a null.
         */
        enum class LoginFieldErrorType {
            CompanyId,
            Username,
            Password,
            None,
        }

        /**
         * Password and SSO logins are separate states, so only one kind of login can be in
         * progress at once.
         */
        sealed interface LoginStatusUiState {
            data object LoggingInWithPassword : LoginStatusUiState
            data object LoggingInWithSso : LoginStatusUiState
            data object NotLoggingIn : LoginStatusUiState
        }
    }

}
