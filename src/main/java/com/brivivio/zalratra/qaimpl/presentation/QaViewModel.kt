/*
 * Backs a QA screen. Each handler starts a coroutine through the imported launch helper and then
 * does one of two things: it runs a token, session or settings use case and often reports the
 * outcome as a ShowMessage event, or it just emits a navigation event. One-off events go out
 * through a UiEventChannel exposed as uiEvent. Lasting screen data sits in a StateFlow whose only
 * field records whether fallback secure storage is active, read once when the instance is created.
 * Only refresh-token revocation keeps its Job, so a repeated tap cancels the earlier attempt.
 */
package com.brivivio.zalratra.qaimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.qa.R
import com.brivivio.zalratra.qaimpl.domain.usecases.RevokeAccessTokenUseCase
import com.brivivio.zalratra.qaimpl.domain.usecases.RevokeRefreshTokenUseCase
import com.brivivio.zalratra.qaimpl.domain.usecases.RevokeTermsOfUseAcknowledgedUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class QaViewModel(
    private val revokeRefreshTokenUseCase: RevokeRefreshTokenUseCase,
    private val revokeAccessTokenUseCase: RevokeAccessTokenUseCase,
    private val revokeTermsOfUseAcknowledgedUseCase: RevokeTermsOfUseAcknowledgedUseCase,
    private val refreshTokenIfNeededUseCase: RefreshTokenIfNeededUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val storageHub: StorageHub
) : ViewModel(), GlobalViewModel {

    /**
     * Holds the in-flight refresh-token revocation so the next call can cancel it. It is null
     * until onRevokeRefreshToken first runs.
     */
    private var refreshTokenJob: Job? = null

    /**
     * Every handler ends by sending an event here except onRevokeTermsOfUseAcknowledged and
     * onResetPromotedContentAnimation, which finish silently.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts with isFallbackSecureStorageActive = false until the init coroutine writes the real
     * value, so a collector may briefly see false.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        launch {
            // update copies the current state, so only this field changes and any other state is
            // kept.
            _uiState.update {
                it.copy(isFallbackSecureStorageActive = storageHub.isFallbackSecureStorageActive())
            }
        }
    }

    fun onRevokeAccessToken() {
        launch {
            revokeAccessTokenUseCase.invoke()
            // No result from invoke is inspected, so this message is shown whenever the use case
            // returns without throwing.
            sendShowMessageEvent(UiText.StringResource(R.string.access_token_revoked_text))
        }
    }

    fun onRevokeRefreshToken() {
        // Cancelling first means only the latest tap reports. Two quick taps give one message if
        // the first hadn't finished yet.
        refreshTokenJob?.cancel()
        refreshTokenJob = launch {
            // invoke returns a Result, and fold runs exactly one branch, so exactly one message is
            // sent per completed call.
            revokeRefreshTokenUseCase.invoke().fold(
                onSuccess = {
                    sendShowMessageEvent(UiText.StringResource(R.string.refresh_token_revoked_text))
                },
                onFailure = { throwable ->
                    Timber.e("[QaViewModel]::[onRevokeRefreshToken]::[$throwable]")
                    val errorOrReason = if (throwable is ServerErrorResult) {
                        throwable.httpErrorCode.toString()
                    } else {
                        throwable.localizedMessage ?: throwable.message ?: "Unknown reason"
                    }

                    sendShowMessageEvent(
                        UiText.StringResource(
                            R.string.problem_occurred_text,
                            errorOrReason
                        )
                    )
                }
            )
        }
    }

    fun onRevokeTermsOfUseAcknowledged() {
        launch {
            revokeTermsOfUseAcknowledgedUseCase.invoke()
        }
    }

    fun onTokenRefresh() {
        launch {
            // The Boolean result only chooses which of two messages to show. Failures thrown by
            // the use case are not caught here.
            val isTokenRefreshed = refreshTokenIfNeededUseCase.invoke(true)

            if (isTokenRefreshed) {
                sendShowMessageEvent(UiText.StringResource(R.string.token_refreshed_text))
            } else {
                sendShowMessageEvent(UiText.StringResource(R.string.token_not_refreshed_text))
            }
        }
    }

    fun onLogoutUser() {
        launch {
            logoutUserUseCase.invoke()
            sendShowMessageEvent(UiText.StringResource(R.string.user_logged_out))
        }
    }

    fun onShowFeatureFlagsMenuClick() {
        launch {
            _uiEvent.send(UiEvent.ShowFeaturesFlagsMenu)
        }
    }

    fun onShowNetworkLogs() {
        launch {
            _uiEvent.send(UiEvent.ShowNetworkLogs)
        }
    }

    fun onShowObdaviaDemoClick() {
        launch {
            _uiEvent.send(UiEvent.ShowObdaviaDemo)
        }
    }

    fun onShowRichTextEditorClick() {
        launch {
            _uiEvent.send(UiEvent.ShowRichTextEditorDemo)
        }
    }

    fun onForceUpgradeSettingsClick() {
        launch {
            _uiEvent.send(UiEvent.ShowForceUpgradeSettings)
        }
    }

    fun onForceUpgradeAlertSettingsClick() {
        launch {
            _uiEvent.send(UiEvent.ShowForceUpgradeAlertSettings)
        }
    }

    fun onDesignSystemComponentsClick() {
        launch {
            _uiEvent.send(UiEvent.ShowDesignSystemComponents)
        }
    }

    fun onResetPromotedContentAnimation() {
        launch {
            // Storing false lets the promoted content animation be treated as not yet shown.
            userSettingsRepository.setPromotedContentAnimationShown(false)
        }
    }

    fun onPersonRecordWebClick() {
        launch {
            _uiEvent.send(UiEvent.ShowPersonRecordWeb)
        }
    }

    fun onTriggerNotificationClick() {
        launch {
            _uiEvent.send(UiEvent.OpenTriggerNotificationScreen)
        }
    }

    fun onOpenKrakenDDemoClick() {
        launch {
            _uiEvent.send(UiEvent.OpenKrakenDDemo)
        }
    }

    fun onEmployeeWageAccessClick() {
        launch {
            _uiEvent.send(UiEvent.ShowEmployeeWageAccess)
        }
    }

    fun onShowKmpDemoClick() {
        launch {
            _uiEvent.send(UiEvent.ShowKmpDemo)
        }
    }

    /**
     * Wraps text in ShowMessage for the handlers that report an outcome.
     */
    private suspend fun sendShowMessageEvent(message: UiText) {
        _uiEvent.send(UiEvent.ShowMessage(message = message))
    }

    data class UiState(
        val isFallbackSecureStorageActive: Boolean = false
    )

    /**
     * Only ShowMessage carries data. The other events are payload-free objects, so collectors can
     * match them by identity.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class ShowMessage(val message: UiText) : UiEvent
        data object ShowFeaturesFlagsMenu : UiEvent
        data object ShowNetworkLogs : UiEvent
        data object ShowObdaviaDemo : UiEvent
        data object ShowRichTextEditorDemo : UiEvent
        data object ShowForceUpgradeSettings : UiEvent
        data object ShowForceUpgradeAlertSettings : UiEvent
        data object ShowDesignSystemComponents : UiEvent
        data object ShowPersonRecordWeb : UiEvent
        data object OpenTriggerNotificationScreen : UiEvent
        data object OpenKrakenDDemo : UiEvent
        data object ShowEmployeeWageAccess : UiEvent
        data object ShowKmpDemo : UiEvent
    }
}
