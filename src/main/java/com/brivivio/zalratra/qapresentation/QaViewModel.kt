/*
 * Backs a QA screen with actions that revoke the access token, refresh token or terms-of-use
 * acknowledgement, log the user out, or ask the UI to open tool and demo screens. Each action runs
 * in a coroutine started by the imported launch helper. One-shot results reach the UI as UiEvent
 * values through a channel. A single state flag, read once from StorageHub at construction,
 * reports whether fallback secure storage is active.
 */
package com.brivivio.zalratra.qapresentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredomain.usecases.LogoutUserUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.qadomain.usecases.RevokeAccessTokenUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeRefreshTokenUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeTermsOfUseAcknowledgedUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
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
    private val logoutUserUseCase: LogoutUserUseCase,
    private val storageHub: StorageHub,
) : ViewModel(), GlobalViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data object ShowFeaturesFlagsMenu : UiEvent
        data object ShowNetworkLogs : UiEvent
        data object ShowRetirementDemo : UiEvent
        data object ShowRichTextEditorDemo : UiEvent
        data class ShowMessage(val message: UiText) : UiEvent
    }

    /**
     * Holds the latest refresh-token revocation so that a repeated tap cancels the earlier one
     * before starting again.
     */
    private var refreshTokenJob: Job? = null

    /**
     * A channel built with no arguments is a rendezvous channel, so send suspends until the UI
     * collects; receiveAsFlow hands each event to only one collector and never replays it.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    data class UiState(
        val isFallbackSecureStorageActive: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The fallback-storage flag is set only here, so it will not reflect later changes during this
     * view model's life.
     */
    init {
        launch {
            _uiState.update {
                it.copy(
                    isFallbackSecureStorageActive = storageHub.isFallbackSecureStorageActive()
                )
            }
        }
    }

    /**
     * The confirmation message is sent only after the use case returns.
     */
    fun onRevokeAccessToken() = launch {
        revokeAccessTokenUseCase()
        sendShowMessageEvent(UiText.StringResource(R.string.access_token_revoked_text))
    }

    /**
     * The fold's failure branch builds a readable reason: a ServerErrorResult with HTTP code 401
     * yields "401"; other errors use the localized message, then the plain message, then "Unknown
     * reason".
     */
    fun onRevokeRefreshToken() {
        refreshTokenJob?.cancel()
        refreshTokenJob = launch {
            revokeRefreshTokenUseCase().fold(
                onSuccess = {
                    val uiMessage = UiText.StringResource(R.string.refresh_token_revoked_text)
                    sendShowMessageEvent(uiMessage)
                },
                onFailure = { throwable ->
                    Timber.e("[QaViewModel]::[onRevokeRefreshToken]::[$throwable]")
                    val reason = when (throwable) {
                        is ServerErrorResult -> throwable.httpErrorCode.toString()
                        else -> throwable.localizedMessage ?: throwable.message ?: "Unknown reason"
                    }
                    sendShowMessageEvent(UiText.StringResource(R.string.problem_occurred_text, reason))
                },
            )
        }
    }

    /**
     * Unlike the other revoke actions, this sends no message to the UI.
     */
    fun onRevokeTermsOfUseAcknowledged() {
        launch {
            revokeTermsOfUseAcknowledgedUseCase()
        }
    }

    fun onLogoutUser() = launch {
        logoutUserUseCase()
        sendShowMessageEvent(UiText.StringResource(R.string.user_logged_out))
    }

    /**
     * Each navigation request gets its own coroutine because send suspends until the event is
     * collected.
     */
    fun onShowFeatureFlagsMenuClick() = launch {
        _uiEvent.send(UiEvent.ShowFeaturesFlagsMenu)
    }

    fun onShowNetworkLogs() = launch {
        _uiEvent.send(UiEvent.ShowNetworkLogs)
    }

    fun onShowRetirementDemoClick() {
        launch {
            _uiEvent.send(UiEvent.ShowRetirementDemo)
        }
    }

    fun onShowRichTextEditorClick() = launch {
        _uiEvent.send(UiEvent.ShowRichTextEditorDemo)
    }

    /**
     * Suspends until the UI receives the message, so callers resume only after delivery.
     */
    private suspend fun sendShowMessageEvent(message: UiText) {
        _uiEvent.send(UiEvent.ShowMessage(message))
    }
}
