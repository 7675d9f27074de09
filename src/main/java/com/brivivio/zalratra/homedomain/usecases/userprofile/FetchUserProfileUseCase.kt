/*
 * Exposes the repository's user profile stream as a stream of UserProfileUiModel results, one per
 * repository emission, converting each success with mapToUi and replacing each failure's exception
 * with the one from mapToDomainError.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchUserProfileUseCase(
    private val userProfileRepository: UserProfileRepository,
) {

    operator fun invoke(): Flow<Result<UserProfileUiModel>> {
        return userProfileRepository.fetchUserProfile().map { result ->
            result.map { profile ->
                profile.mapToUi()
            }.let { mapped ->
                // Failures are replaced by their domain error
                val error = mapped.exceptionOrNull()
                if (error != null) Result.failure(error.mapToDomainError()) else mapped
            }
        }
    }

}
