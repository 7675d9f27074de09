package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punch.data.repository.PunchRepository

class IsPunchMapHiddenUseCase(
    private val punchRepository: PunchRepository,
    private val locationRepository: LocationRepository
) {
    /**
     * Permission is checked first, so the repository is queried only when no location permission
     * is granted.
     */
    suspend operator fun invoke(): Boolean =
        if (locationRepository.isAnyGranted())
            // The map can be hidden by policy only when no location permission is granted.
            false
        else
            punchRepository.isPunchMapHidden()
}
