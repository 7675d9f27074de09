package com.brivivio.zalratra.punchv2impl.screens.flow

/**
 * Sends [event] through the view model's UI event channel when exiting the punch workflow.
 */
internal suspend fun PunchFlowViewModel.sendExitPunchWorkflowEvent(event: PunchFlowViewModel.UiEvent) {
    // Suspends until the channel accepts the event, and throws if the channel is closed.
    _uiEvent.send(event)
}
