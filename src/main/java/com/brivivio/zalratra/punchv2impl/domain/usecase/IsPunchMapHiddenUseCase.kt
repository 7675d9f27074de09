/*
 * Decides whether the punch map is hidden: any granted location permission keeps it shown,
 * otherwise the punch repository's setting decides.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class IsPunchMapHiddenUseCase(
    private val punchRepository: PunchRepository,
    private val locationRepository: LocationRepository,
) {
    suspend operator fun invoke(): Boolean {
        // The map is never hidden while any location permission is granted.
        if (locationRepository.isAnyGranted()) {
            return false
        }

        // Only an explicit true hides the map; any other result leaves it shown.
        return punchRepository.isPunchMapHidden() == true
    }
}
