/*
 * Reduces the loading flag, preparer selection, loaded data and task detail state into one UiState
 * for the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError

internal fun toUiState(
    isLoading: Boolean,
    isPreparerSelected: Boolean,
    data: UiState.Loaded.UiData?,
    state: TaskDetailState
): UiState {
    // Loading takes precedence, so with isLoading true the result is Loading even when data is
    // null or the state is an error.
    if (isLoading) return UiState.Loading
    if (data == null || state.isError()) return UiState.Error
    return UiState.Loaded(data, isPreparerSelected)
}
