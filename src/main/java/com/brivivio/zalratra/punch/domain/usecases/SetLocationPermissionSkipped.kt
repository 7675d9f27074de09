package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository

/**
 * Marks the location permission as already requested.
 */
class SetLocationPermissionSkipped(private val repositoryImpl: PunchRepository) {
    
    suspend operator fun invoke() {
        // A skip is stored as the requested flag set to true, same as a real request.
        repositoryImpl.setLocationPermissionRequested(true)
    }
}
