/*
 * Deletes saved draft values for the given field ids of the view model's task, in a coroutine on
 * the view model's scope.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun deleteDraftFields(
    viewModel: SkillFormViewModel,
    fieldIds: List<String>,
) {
    viewModel.viewModelScope.launch {
        viewModel.deleteDraftFieldValuesUseCase.invoke(
            taskId = viewModel.taskId,
            fieldIds = fieldIds
        )
    }
}
