/*
 * Sets the view model's draftValuesFlow value to the given field list, replacing any earlier
 * drafts rather than merging with them.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingdata.models.data.TaskField

class InitOnboardingTaskDraftValues(
    private val viewModel: EmergencyContactsViewModel,
) {
    operator fun invoke(values: List<TaskField<*>>) {
        viewModel.draftValuesFlow.value = values
    }
}
