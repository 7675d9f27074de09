/*
 * Maps the emergency status to true for Emergency and to false for any other status.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsInEmergencyStatusUseCase(
    repository: EmergencyStatusRepository,
) {
    /**
     * Built once at construction; invoke returns this same flow, and each collection of it
     * collects status again.
     */
    private val inEmergency = repository.status.map { status ->
        status is EmergencyStatusRepository.Status.Emergency
    }

    operator fun invoke(): Flow<Boolean> = inEmergency
}
