/*
 * Turns the repository's stream of emergency contacts into a stream of UI-ready contact lists.
 * Each repository emission yields one result, where a success has every contact converted with
 * mapToUi and a failure carries the domain error.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchEmergencyContactsUseCase(
    private val userProfileRepository: UserProfileRepository,
) {

    suspend operator fun invoke(): Flow<Result<List<EmergencyContact>>> {
        return userProfileRepository.fetchEmergencyContacts().map { result ->
            result.map { contacts ->
                contacts.map { contact ->
                    contact.mapToUi()
                }
            }.let { mapped ->
                // Failures are replaced by their domain error
                val error = mapped.exceptionOrNull()
                if (error != null) Result.failure(error.mapToDomainError()) else mapped
            }
        }
    }

}
