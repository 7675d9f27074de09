/*
 * Loads one notification by the message id taken from navigation arguments and exposes it as
 * screen state. The state starts as Loading and is set once to Loaded or Error. The load is
 * launched from init, so it starts as soon as the view model is constructed. Back presses are
 * recorded for analytics and then sent as a NavigateUp event on a separate event stream, not
 * stored in the state.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.detail

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationsimpl.domain.usecase.GetNotificationDetailUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InformationalNotificationDetailViewModel(
  navArgs: InformationalNotificationDetailArgs,
  getNotificationDetailUseCase: GetNotificationDetailUseCase,
  private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) :
  ViewModelWithParameters<InformationalNotificationDetailArgs>(),
  UserSessionViewModel {
  private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
  val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

  init {
    // fold turns both outcomes of the use case into a UiState, so a failed load becomes Error in
    // the same single assignment.
    launch {
      _uiState.value =
        getNotificationDetailUseCase(navArgs.messageId).fold(
          onSuccess = { onSuccess(it) },
          onFailure = { onFailure(it) }
        )
    }
  }

  fun onBackButtonClick() {
    // Tracking runs synchronously, before the navigation event is sent from a coroutine.
    trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.backButtonTapped)
    launch {
      _uiEvent.send(UiEvent.NavigateUp)
    }
  }

  /**
   * The subtitle stays null when the notification has no timestamp. Otherwise the timestamp is
   * converted to local date-time and formatted with a full date and short time.
   */
  private fun onSuccess(notification: Notification): UiState =
    UiState.Loaded(
      title = notification.title,
      subtitle = notification.timestamp?.toLocalDateTime()?.format(DateStyle.Full, TimeStyle.Short),
      description = notification.description
    )

  /**
   * The state holds a UiText produced by mapToUiError, never the throwable itself.
   */
  private fun onFailure(throwable: Throwable): UiState =
    UiState.Error(mapToUiError(throwable))

  sealed interface UiEvent : PctyUiEvent {
    data object NavigateUp : UiEvent
  }

  /**
   * Loading is the initial value. Because the load runs only once per view model, Loaded and Error
   * are never replaced afterwards.
   */
  sealed interface UiState {
    data object Loading : UiState
    data class Loaded(val title: String, val subtitle: String?, val description: String) :
      UiState

    data class Error(val message: UiText) : UiState
  }
}
