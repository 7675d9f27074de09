/*
 * Holds the state and one-shot events for the impression detail screen. The navigation arguments
 * seed a state flow that also records whether both social fields are present. The click handlers
 * send ShowCommunity or NavigateUp through a channel, and observeUiEvents turns those events into
 * navigation. Analytics events are tracked when the view model is created and when the close
 * button is tapped.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.impression

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionDetailsAnalyticsEvent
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

  sealed interface UiEvent : PctyUiEvent {

    data class ShowCommunity(val id: String, val type: String) : UiEvent

    data object NavigateUp : UiEvent
  }

  /**
   * The community button shows only when socialId and socialType are both non-null; for example,
   * socialId "5" with a null socialType hides it.
   */
  private val _uiState = MutableStateFlow(
    UiState(
      impressionData = data,
      shouldShowViewOnCommunityButton = data.socialId != null && data.socialType != null,
    )
  )
  val uiState: Flow<UiState> = _uiState.asStateFlow()

  private val _uiEvent = UiEventChannel<UiEvent>()
  val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

  init {
    _uiState.update {
      it.copy(impressionData = data)
    }
    trackAnalyticsActionUseCase(ImpressionDetailsAnalyticsEvent.screenPresentation)
  }

  fun onViewOnCommunityClick() {
    launch {
      val impressionData = _uiState.value.impressionData
      // Nothing is sent unless both social fields are set, which is the same rule that decides
      // whether the button is shown.
      impressionData?.socialId?.let { id ->
        impressionData.socialType?.let { type ->
          _uiEvent.send(UiEvent.ShowCommunity(id, type))
        }
      }
    }
  }

  fun onCloseButtonClick() {
    // Tracking runs before the coroutine is launched, so the close tap is recorded even if sending
    // NavigateUp is delayed.
    trackAnalyticsActionUseCase(ImpressionDetailsAnalyticsEvent.closeButtonTapped)
    launch { _uiEvent.send(UiEvent.NavigateUp) }
  }
}
