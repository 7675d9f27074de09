/*
 * Exposes the repository's emergency-contacts flow narrowed to one task id, with each match
 * converted to the domain model.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDomain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class GetEmergencyContactsTaskUseCase(private val repository: OnboardingRepository) {
    operator fun invoke(taskId: String): Flow<EmergencyContactsTask> {
        // Emissions for other task ids are dropped, so nothing is emitted until one matches.
        return repository.emergencyContacts
            .filter { it.eventTask.eTaskId == taskId }
            .map { it.toDomain() }
    }

}
