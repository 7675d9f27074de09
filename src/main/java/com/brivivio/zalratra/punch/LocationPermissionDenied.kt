/*
 * Handles denied location permission by still advancing: it launches on the coordinator's scope
 * and shows the step after the stored current step.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.PunchStep
import kotlinx.coroutines.launch

class LocationPermissionDenied(
    private val coordinator: NewPunchCoordinator,
    private val currentStep: PunchStep,
) : () -> Unit {
    override fun invoke() {
        coordinator.coroutineScope.launch {
            coordinator.showNextStep(currentStep)
        }
    }
}
