/*
 * Handles granted location permission: it flags a missing fine grant, starts location updates and
 * then advances from the stored step in a coroutine.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.PunchStep
import kotlinx.coroutines.launch

class LocationPermissionGranted(
    private val coordinator: NewPunchCoordinator,
    private val currentStep: PunchStep,
) : () -> Unit {
    override fun invoke() {
        // True when the grant did not include fine location.
        if (!coordinator.locationRepository.isFineGranted()) {
            coordinator.setSkipFineLocation(true)
        }
        coordinator.requestLocationUpdates()
        coordinator.coroutineScope.launch {
            coordinator.showNextStep(currentStep)
        }
    }
}
