/*
 * Streams the user's profile assignments, mapping each emitted repository result into domain data
 * while passing failures through unchanged.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedomain.model.userprofile.legacy.UserProfileAssignmentData
import com.brivivio.zalratra.homedomain.model.userprofile.legacy.mapToData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchAssignmentsProfileUseCase(
    private val userProfileRepository: UserProfileRepository
) {

    operator fun invoke(): Flow<Result<UserProfileAssignmentData?>> {
        // A successful null payload stays a successful null rather than becoming an error.
        return userProfileRepository.fetchUserProfileAssignments().map { result ->
            result.map { it?.mapToData() }
        }
    }
}
