/*
 * Exposes clearing the cached user profile as a single suspend call on the repository.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.homedata.repository.UserProfileRepository

class ClearUserProfileUseCase(
    private val userProfileRepository: UserProfileRepository
) {
    suspend operator fun invoke() = userProfileRepository.clearCachedDataUserProfile()
}
