/*
 * Forwards a loaded EmergencyContactsTask straight to the view model's loaded method and returns
 * whatever that call returns.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask

class InitOnboardingTaskLoaded(
    private val viewModel: EmergencyContactsViewModel,
) {
    operator fun invoke(task: EmergencyContactsTask) = viewModel.loaded(task)
}
