/*
 * Turns the detail stream for the navigated message into screen state and turns back presses into
 * one-off navigation events. Each Result from the detail use case becomes Loaded or Error, with
 * Loading shown first. Back clicks log an analytics event before queuing NavigateUp on a channel.
 */
package com.brivivio.zalratra.notificationspresentation.detail

import com.brivivio.zalratra.base.formatAsFullDateTime
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.notificationsdomain.model.Notification
import com.brivivio.zalratra.notificationsdomain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationDetailUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

internal class InformationalNotificationDetailViewModel(
    navArgs: InformationalNotificationDetailArgs,
    injector: Injector,
) : ViewModelWithParameters<InformationalNotificationDetailArgs>(), UserSessionViewModel {

    // Resolved from the user session scope only when the class itself is a UserSessionScope, otherwise from the global scope
    private val getNotificationDetailUseCase: GetNotificationDetailUseCase =
        (if (GetNotificationDetailUseCase::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<GetNotificationDetailUseCase>()
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase =
        (if (TrackAnalyticsActionUseCase::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<TrackAnalyticsActionUseCase>()

    /**
     * The use case is invoked once, while the view model is constructed, with the message id from
     * the navigation arguments. Each emitted Result is folded through onSuccess or onFailure, and
     * Loading is the value held until the first emission.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        getNotificationDetailUseCase(messageId = navArgs.messageId)
            .map { result ->
                result.fold(
                    onSuccess = { it.onSuccess() },
                    onFailure = { it.onFailure() },
                )
            },
        UiState.Loading,
    )

    /**
     * With the default rendezvous capacity, send suspends until a collector takes the event.
     * receiveAsFlow hands each event to one collector only, so it is not replayed when collection
     * restarts.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onBackClicked() {
        // Analytics is recorded synchronously, before the event is queued; the send runs inside
        // launch because Channel.send suspends.
        trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    sealed interface UiState {
        data object Loading : UiState
        /**
         * timestamp is null when the notification has none, and otherwise holds the
         * formatAsFullDateTime text.
         */
        data class Loaded(val title: String, val timestamp: String?, val description: String) : UiState
        data class Error(val message: UiText) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    private fun Notification.onSuccess(): UiState =
        UiState.Loaded(
            title = title,
            timestamp = timestamp?.formatAsFullDateTime(),
            description = description,
        )

    /**
     * The error text depends only on whether the throwable equals NoInternetConnectionError.
     */
    private fun Throwable.onFailure(): UiState =
        UiState.Error(message = this.mapToUiError())
}
