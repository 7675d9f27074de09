/*
 * Loads the reset-password web page for the selected API environment by requesting a SAML link,
 * and exposes the result through a read-only state flow. Loading starts when the view model is
 * created, and loadScreen can be called again to retry. When the screen reports a successful
 * reset, the view model tracks an analytics event and then logs the user out with a reset-success
 * message.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profileimpl.domain.analytics.LoginAndSecurityAnalytics
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the Reset Password screen.
 */
class ResetPasswordViewModel(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), BaseDeepLinkWebContentViewModel, UserSessionViewModel {

    /**
     * The mutable state starts from the default UiState and stays private; the screen only sees
     * the read-only uiState, while processResult receives this mutable flow.
     */
    private val _uiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState> = _uiState.asStateFlow()

    init {
        // Calling loadScreen from init starts the link request as soon as the view model exists,
        // without waiting for the screen to ask.
        loadScreen()
    }

    override fun loadScreen() {
        launch {
            val url = apiEnvironmentRepository.selectedApiEnvironment.resetPasswordUrl
            // The URL is read from whichever API environment is selected when this runs; the Misc
            // key and empty params match the challenge-questions screen.
            val result = getSamlForLinkUseCase(
                deeplinkName = DeepLinkKey.Misc.key,
                deeplinkParams = "",
                url = url,
            )
            processResult(result, _uiState)
        }
    }

    fun onPasswordResetSuccess() {
        // The analytics call runs before the logout coroutine is launched, so the event is sent
        // before logout begins.
        trackAnalyticsActionUseCase.track(
            event = LoginAndSecurityAnalytics.PasswordUpdatedScreenPresentation
        )

        launch {
            logoutUserUseCase.invoke(
                message = LoginMessage.ResetPasswordSuccess,
            )
        }
    }
}
