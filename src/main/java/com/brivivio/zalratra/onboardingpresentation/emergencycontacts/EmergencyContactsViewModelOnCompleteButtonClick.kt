/*
 * Handles the complete button. For a reinstated task it asks the task detail handler to reinstate
 * and reports the outcome as a waive success or waive error event. Any other task only emits a
 * navigate-up event.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isReinstated

internal suspend fun EmergencyContactsViewModel.onCompleteButtonClick(taskState: TaskDetailState) {
    if (taskState.isReinstated) {
        // Suspends until the handler returns. The when below is used as a value, so it must cover
        // every result case.
        val result = taskDetailHandler.onReinstateButtonClick()
        _uiEvent.send(
            when (result) {
                is UpdateTaskStatusResult.Error -> EmergencyContactsViewModel.UiEvent.WaiveError(result.message)
                is UpdateTaskStatusResult.Success -> EmergencyContactsViewModel.UiEvent.WaiveSuccess
            }
        )
    } else {
        // This branch makes no handler call.
        _uiEvent.send(EmergencyContactsViewModel.UiEvent.NavigateUp)
    }
}
