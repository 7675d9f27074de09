/*
 * Loads one gift card order by its external reference and exposes it as a state flow, while user
 * taps become one-off events for the screen. On creation it records a screen-presentation
 * analytics event and starts a fetch. A successful fetch maps the order into Loaded, and a failure
 * sets Error. Retry goes back to Loading and fetches again with forceRefresh set to true. Copy and
 * URL taps are always tracked, but they only emit an event when the current state is Loaded.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.toColor
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RewardsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RewardActivationViewModel(
    private val externalRefId: String,
    private val giftCardRepository: GiftCardRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<String>(),
    UserSessionViewModel {

    sealed class UiState {
        data object Loading : UiState()
        data class Loaded(
            val imageUrl: String?,
            val imageBackgroundColor: Color,
            val rewardName: String,
            val securityCode: String,
            val redemptionUrl: String,
        ) : UiState()

        data object Error : UiState()
    }

    sealed interface UiEvent : PctyUiEvent {
        data class CopyCode(val code: String) : UiEvent
        data object NavigateUp : UiEvent
        data class OpenUrl(val url: String) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The state starts as Loading, so the screen shows progress before the first fetch in init
     * completes.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ActivationInstructions.screenPresentation)
        loadData()
    }

    /**
     * The first load from init passes false, and only onRetryClick passes true.
     */
    private fun loadData(forceRefresh: Boolean = false) {
        launch {
            giftCardRepository.fetchOrder(externalRefId, forceRefresh)
                .onSuccess { order ->
                    _uiState.value = UiState.Loaded(
                        imageUrl = order.imageUrl,
                        imageBackgroundColor = order.imageBackgroundHex?.toColor() ?: Color.Transparent,
                        rewardName = order.rewardName,
                        securityCode = order.securityCode,
                        redemptionUrl = order.redemptionUrl,
                    )
                }.onFailure {
                    // The failure cause is dropped, because Error carries no details to the
                    // screen.
                    _uiState.value = UiState.Error
                }
        }
    }

    fun onRetryClick() {
        // Setting Loading before the refetch moves the screen out of Error right away, instead of
        // waiting for the result.
        _uiState.value = UiState.Loading
        loadData(true)
    }

    fun onCloseClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ActivationInstructions.xButtonTappedToExit)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onCopyClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ActivationInstructions.copySecurityCodeSelected)
        // A local copy lets Kotlin smart-cast it to Loaded. The coroutine then sends the code from
        // the same snapshot that passed the check.
        val uiState = uiState.value
        if (uiState !is UiState.Loaded) return

        launch {
            _uiEvent.send(UiEvent.CopyCode(uiState.securityCode))
        }
    }

    fun onUrlClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ActivationInstructions.redemptionUrlTapped)
        val uiState = uiState.value
        if (uiState !is UiState.Loaded) return

        launch {
            _uiEvent.send(UiEvent.OpenUrl(uiState.redemptionUrl))
        }
    }
}
