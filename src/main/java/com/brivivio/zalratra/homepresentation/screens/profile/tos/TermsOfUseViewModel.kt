/*
 * Backs a terms-of-use screen. On creation it loads the terms text into Compose-observed state and
 * logs a screen-presentation analytics event. The text comes from the cached profile when it is
 * present and non-empty. Otherwise it comes from the app misc data use case, and a failure there
 * becomes an error state. User actions log analytics and then emit one-shot navigation events
 * through a channel that the screen collects as a flow.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.tos

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetAppMiscDataUseCase
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.TermsOfUseAnalyticsEvent
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchCachedProfileDataUseCase
import com.brivivio.zalratra.homepresentation.model.ProfileScreenErrorType
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TermsOfUseViewModel(
    private val fetchCachedProfileDataUseCase: FetchCachedProfileDataUseCase,
    private val getAppMiscDataUseCase: GetAppMiscDataUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * Every state change builds a new UiState instead of copying the old one, so any field not
     * passed (such as isLoading) goes back to its default.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val content: String = "",
        val isError: Boolean = false,
        val errorType: ProfileScreenErrorType? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToExternalUri(val uri: String) : UiEvent
    }

    var uiState by mutableStateOf(UiState())
        private set

    /**
     * This is a rendezvous channel, so send suspends in its coroutine until the screen collects.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        loadTermsOfUse()
        trackAnalyticsActionUseCase(TermsOfUseAnalyticsEvent.screenPresentation)
    }

    private fun loadTermsOfUse() {
        launch {
            uiState = UiState(isLoading = true)
            val cachedProfile = fetchCachedProfileDataUseCase()
            val localTos = cachedProfile?.termsOfUseText
            // Both null and "" fall through to the remote source.
            if (!localTos.isNullOrEmpty()) {
                uiState = UiState(content = localTos)
                return@launch
            }
            // No cached text: fall back to the app misc data
            getAppMiscDataUseCase()
                .fold(
                    onSuccess = { appMiscData ->
                        val tos = appMiscData?.termsOfUses?.acknowledgementText
                        uiState = UiState(
                            content = tos ?: "",
                            isError = tos.isNullOrEmpty(),
                        )
                    },
                    onFailure = { throwable ->
                        uiState = throwable.mapThrowableToUiState()
                    },
                )
        }
    }

    private fun Throwable.mapThrowableToUiState(): UiState = when (this) {
        is NoInternetConnectionError -> UiState(
            isError = true,
            errorType = ProfileScreenErrorType.NoInternetConnection,
        )

        else -> UiState(
            isError = true,
            errorType = ProfileScreenErrorType.TermsOfUseGenericError,
        )
    }

    /**
     * Clears any error state before asking the screen to navigate up.
     */
    fun onDismissDialog() {
        uiState = UiState()
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(TermsOfUseAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onLinkClick(uri: String) {
        trackAnalyticsActionUseCase(TermsOfUseAnalyticsEvent.linkTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToExternalUri(uri))
        }
    }
}
