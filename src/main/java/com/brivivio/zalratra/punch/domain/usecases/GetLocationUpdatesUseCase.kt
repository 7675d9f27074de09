/*
 * Returns the location repository's locationData flow as is, so collectors receive its location
 * updates directly, with no filtering or mapping.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import kotlinx.coroutines.flow.Flow

class GetLocationUpdatesUseCase(
    private val locationRepository: LocationRepository
) {

    operator fun invoke(): Flow<LocationData> {
        return locationRepository.locationData
    }
}
