/*
 * Triggers the repository's fetch of in-app update availability, taking no arguments and returning
 * nothing.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepository

class FetchInAppUpdateAvailabilityUseCase(
    private val inAppUpdateRepository: InAppUpdatesRepository,
) {
    suspend operator fun invoke() {
        inAppUpdateRepository.fetchUpdateAvailability()
    }
}
