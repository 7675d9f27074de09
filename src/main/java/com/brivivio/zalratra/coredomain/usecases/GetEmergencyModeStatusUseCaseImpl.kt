/*
 * Maps the repository's emergency status to a Boolean flow that is true while the current status
 * is Emergency.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class GetEmergencyModeStatusUseCaseImpl(
    private val emergencyStatusRepository: EmergencyStatusRepository,
) : GetEmergencyModeStatusUseCase {
    override fun invoke(): Flow<Boolean> =
        emergencyStatusRepository.status.run {
            // The one-second debounce keeps only the latest of rapid status changes, and onStart
            // emits the current value at once so collectors need not wait.
            debounce(1000L)
                .onStart { emit(value) }
                // Reads the current state rather than the emitted item
                .map { value is EmergencyStatusRepository.Status.Emergency }
        }
}
