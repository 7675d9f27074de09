/*
 * Holds the state and one-shot events for an impression detail screen built from its navigation
 * arguments. The constructor puts those arguments in a state flow, along with whether a community
 * button should show, and `init` logs a screen-presentation analytics event. Click handlers send
 * navigation events through a channel that the screen collects as a flow. Closing also logs
 * analytics before it sends `NavigateUp`.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.ImpressionDetailsAnalyticsEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ImpressionDetailViewModel(
    data: ImpressionDetailNavArgs,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<ImpressionDetailNavArgs>(), GlobalViewModel {
    data class UiState(
        val impressionData: ImpressionDetailNavArgs?,
        val shouldShowViewOnCommunityButton: Boolean,
    )

    /**
     * The button shows only when both `socialId` and `socialType` are non-null; an id with a null
     * type gives false.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            impressionData = data,
            shouldShowViewOnCommunityButton = data.socialId != null && data.socialType != null
        )
    )
    val uiState: Flow<UiState> = _uiState.asStateFlow()

    /**
     * A default `Channel` is a rendezvous channel, so `send` suspends until the screen receives.
     * Each event reaches only one collector and is not replayed.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class ShowCommunity(val id: String, val type: String) : UiEvent
    }

    init {
        _uiState.update {
            it.copy(
                impressionData = data
            )
        }
        trackAnalyticsActionUseCase(ImpressionDetailsAnalyticsEvent.screenPresentation)
    }

    fun onViewOnCommunityClick() {
        launch {
            // Rechecks the current state rather than the button flag, and sends `ShowCommunity`
            // only when the data, id and type are all non-null; otherwise the click does nothing.
            _uiState.value.impressionData?.let { impressionData ->
                impressionData.socialId?.let { id ->
                    impressionData.socialType?.let { type ->
                        _uiEvent.send(UiEvent.ShowCommunity(id, type))
                    }
                }
            }
        }
    }

    fun onCloseButtonClick() {
        // Tracking runs before the coroutine is launched, so the tap is logged even if no one ever
        // collects `NavigateUp`.
        trackAnalyticsActionUseCase(ImpressionDetailsAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }
}
