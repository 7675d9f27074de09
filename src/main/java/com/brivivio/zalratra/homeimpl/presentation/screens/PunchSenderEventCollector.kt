/*
 * Maps each outcome of sending offline punches to a one-off UI event on the home view model.
 * Success and Failed also refresh the punch card, because punches may have changed. Retry and
 * Skipped only notify.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.PunchSenderEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PunchSenderEventCollector(
    private val model: HomeViewModel,
) : FlowCollector<PunchSenderEvent> {
    override suspend fun emit(value: PunchSenderEvent) {
        when (value) {
            PunchSenderEvent.Success -> {
                // The refresh finishes before the event is sent, so the screen can show updated
                // card data alongside the message.
                model.refreshPunchCardUseCase.invoke()
                model._uiEvent.send(HomeViewModel.UiEvent.ShowOfflinePunchesSuccess)
            }
            PunchSenderEvent.Retry -> model._uiEvent.send(HomeViewModel.UiEvent.ShowOfflinePunchesFailedRetry)
            PunchSenderEvent.Failed -> {
                model.refreshPunchCardUseCase.invoke()
                model._uiEvent.send(HomeViewModel.UiEvent.ShowOfflinePunchesFailed)
            }
            PunchSenderEvent.Skipped -> model._uiEvent.send(HomeViewModel.UiEvent.ShowOfflinePunchesSkipped)
        }
    }
}
