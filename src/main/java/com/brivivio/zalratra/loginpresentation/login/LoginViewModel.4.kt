package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.AuditEvent
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.TrackAuditEventUseCase
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.ErrorType
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

import timber.log.Timber

class LoginViewModel(
  private val getUserSessionUseCase: GetUserSessionUseCase,
  private val setUserSessionUseCase: SetUserSessionUseCase,
  private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
  private val setBiometricsSkippedUseCase: SetBiometricsSkippedUseCase,
  private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
  private val trackSuccessLoginAnalyticsActionUseCase: TrackSuccessLoginAnalyticsActionUseCase,
  private val trackAuditEventUseCase: TrackAuditEventUseCase,
  private val currentTimeProvider: TimeProvider,
  private val loggedInEventBus: LoggedInEventBus,
  private val refreshTokenIfNeededUseCase: RefreshTokenIfNeededUseCase,
  private val isOnlineUseCase: IsOnlineUseCase,
) : ViewModelWithParameters<LoginViewModel.Parameters>(), GlobalViewModel {

  private val _uiState = MutableStateFlow(createInitialState(false, null))

  private val _uiEvent = UiEventChannel<UiEvent>()

  suspend fun onSignInWithBiometric(biometricResult: BiometricsPromptResult) {
    Logger.info("[LoginViewModel]::[onSignInWithBiometric]::[${biometricResult::class.java.simpleName}]", LogCategory.Authentication)

    when (biometricResult) {
      is BiometricsPromptResult.Success -> {
        launch {
          val isOnline = isOnlineUseCase().first()
          Timber.w("LoginViewModel#onSignInWithBiometric, isOnline: $isOnline")
          // When offline, sign in with the stored session without refreshing the token.
          if (isOnlineUseCase().first()) {
            // Only the online path shows the logging-in state while the token refresh runs.
            // Offline sign-in skips both and goes straight to the session checks.
            _uiState.update {
              it.copy(
                loginStatusUiState = UiState.LoginStatusUiState.LoggingInWithPassword,
                bannerUiState = UiState.BannerUiState.None,
              )
            }
            // A failed refresh ends the attempt here. The state returns to NotLoggingIn with an
            // error banner and isBiometricLogin false, and no success analytics, audit event,
            // session write or login event follows.
            val refreshed = refreshTokenIfNeededUseCase.invoke(false)
            if (!refreshed) {
              _uiState.update { currentState ->
                currentState.copy(
                  loginStatusUiState = UiState.LoginStatusUiState.NotLoggingIn,
                  bannerUiState = UiState.BannerUiState.Error(
                    errorMessage = UiText.StringResource(R.string.biometrics_login_not_available_login_with_password),
                  ),
                  isBiometricLogin = false,
                )
              }
              return@launch
            }
          }

          val loginType = LoginType.Biometric
          val loginAnalyticsEvent: AnalyticsAction =
            LoginAnalyticsEvent.createUserLoggedIn(loginType, getUserSessionUseCase()?.userType)
          trackSuccessLoginAnalyticsActionUseCase(loginAnalyticsEvent)

          val session = getUserSessionUseCase()
          // Any earlier error banner is cleared before the session checks, even when the session
          // is null.
          _uiState.update { currentState -> currentState.copy(bannerUiState = UiState.BannerUiState.None) }

          // The session is written only when it is not already marked logged in, so an earlier
          // loginDate is kept on repeat sign-ins. With a null session nothing is written, but the
          // success event below is still sent.
          if (session?.isUserLoggedIn != true) {
            val updatedSession = session?.copy(
              isUserLoggedIn = true,
              loginDate = currentTimeProvider.now().toString()
            )
            if (updatedSession != null) {
              setUserSessionUseCase(updatedSession)
            }
          }

          trackAuditEventUseCase.invoke(AuditEvent.BiometricLoginSuccess)
          // The event carries the refresh token read before the session write; it is an empty
          // string when there is no session.
          _uiEvent.send(createSuccessfulLoginEvent(session?.refreshToken ?: ""))

          // Publishing comes after the success event is sent, so listeners run only once this
          // login has succeeded.
          loggedInEventBus.publish()
        }
      }

      is BiometricsPromptResult.Canceled -> {
        // Cancelling leaves the UI state unchanged; it is only tracked and logged.
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.biometricCancelled)
        Logger.warning("{Business error} [Login - Login failed FailureReason] [Biometric authentication was cancelled]", LogCategory.Authentication)
      }

      is BiometricsPromptResult.Error -> {
        trackAnalyticsActionUseCase(
          LoginAnalyticsEvent.createLoginFailed(
            biometricResult.error
          )
        )

        when (biometricResult.errorType) {
          ErrorType.User -> {
            _uiState.update { currentState ->
              currentState.copy(bannerUiState = UiState.BannerUiState.Error(UiText.StringResource(R.string.security_prompt_screen_biometric_failure)))
            }
          }

          ErrorType.Expired -> {
            deleteOldBiometricData()
          }

          // This error type is only logged; no banner is shown.
          ErrorType.Log -> {
            Logger.error("Biometric Error: ${biometricResult.error}", LogCategory.Authentication)
          }

          ErrorType.InvalidKey -> {
            // An invalid key clears both the enabled and skipped settings together, so neither
            // keeps its old value once the key is unusable.
            setBiometricEnabledUseCase(null)
            setBiometricsSkippedUseCase(null)
            _uiState.update { currentState ->
              currentState.copy(bannerUiState = UiState.BannerUiState.Error(UiText.StringResource(R.string.security_prompt_screen_biometric_invalid_key)))
            }
          }
        }
      }
    }
  }
}
