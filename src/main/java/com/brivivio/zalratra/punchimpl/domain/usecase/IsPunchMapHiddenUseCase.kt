/*
 * Decides whether the punch map is hidden: any granted location permission keeps it visible,
 * otherwise the stored repository setting decides.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

class IsPunchMapHiddenUseCase(
    private val punchRepository: PunchRepository,
    private val locationRepository: LocationRepository,
) {

    suspend operator fun invoke(): Boolean {
        // PunchRepository is queried only when no location permission is granted.
        return when {
            // The map is never hidden while any location permission is granted.
            locationRepository.isAnyGranted() -> false
            else -> punchRepository.isPunchMapHidden()
        }
    }
}
