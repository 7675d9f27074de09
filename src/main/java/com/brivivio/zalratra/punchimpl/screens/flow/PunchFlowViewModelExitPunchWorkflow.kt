/*
 * Sends the given event into the view model's _uiEvent, suspending until delivered.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

internal suspend fun PunchFlowViewModel.exitPunchWorkflowEvent(event: PunchFlowViewModel.UiEvent) {
  _uiEvent.send(event)
}
