/*
 * Reacts to a finished page URL in the reset-login-info flow by matching it against fixed path
 * fragments, recording an analytics event and a log line for the first match, and then sending one
 * navigation event to the login screen. Events go through a private channel and are read by
 * collectors of uiEvent. URLs that match nothing produce no analytics, log or event.
 */
package com.brivivio.zalratra.loginpresentation.resetlogininfo

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import kotlinx.coroutines.flow.Flow

class ResetLoginInfoViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), GlobalViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Branch order matters because only the first matching fragment is handled. A null url gives a
     * null uri, and the extension getters see the string "null", which matches no fragment, so the
     * else branch returns.
     */
    fun onPageFinish(url: String?) {
        val uri = url?.let { Uri.parse(it) }
        when {
            uri.containsForgotPasswordSuccessUrl -> {
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.passwordResetRequestSent)
                Logger.warning(
                    "ResetLoginInfoViewModel#onPageFinish: Password reset request sent, url: $url",
                    LogCategory.General,
                )
            }

            uri.containsForgotUsernameSuccessUrl -> {
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.forgottenUsernameRequestSent)
                Logger.warning(
                    "ResetLoginInfoViewModel#onPageFinish: Forgotten username request sent, url: $url",
                    LogCategory.General,
                )
            }

            uri.containsLoginErrorUrl -> {
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.loginErrorOccurred)
                Logger.warning(
                    "ResetLoginInfoViewModel#onPageFinish: Login error occurred, url: $url",
                    LogCategory.General,
                )
            }

            uri.containsReturnToLoginUrl -> {
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.returnedToLogin)
                Logger.warning("ResetLoginInfoViewModel#onPageFinish: Returned to login, url: $url", LogCategory.General)
            }

            else -> return
        }
        // Reached only after one of the four matched branches; the else branch returns before
        // this.
        navigateToLogin(uri)
    }

    private fun navigateToLogin(uri: Uri?) {
        // The capitalised parameter name is tried first and the lowercase one is the fallback, and
        // a null uri leaves all three values null. Example: "?companyId=42&Username=ann" gives
        // companyId "42" and userName "ann".
        val companyId = uri?.getQueryParameter("CompanyId") ?: uri?.getQueryParameter("companyId")
        val userName = uri?.getQueryParameter("Username") ?: uri?.getQueryParameter("username")
        val message = uri?.getQueryParameter("Message") ?: uri?.getQueryParameter("message")

        launch {
            // A non-blank message in the URL opens the login screen with that error
            if (!message.isNullOrBlank()) {
                _uiEvent.send(UiEvent.NavigateToLoginWithError(message))
            } else {
                // Absent values become empty strings, so this event always has non-null fields.
                _uiEvent.send(UiEvent.NavigateToLogin(companyId.orEmpty(), userName.orEmpty()))
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToLoginWithError(val message: String) : UiEvent
        data class NavigateToLogin(val companyId: String, val userName: String) : UiEvent
    }
}
