/*
 * Reads the cached user profile from the repository and maps it to a UI model.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.mapToUi

/**
 * Fetches the cached user data.
 */
class FetchCachedProfileDataUseCase(
    private val userProfileRepository: UserProfileRepository
) {

    suspend operator fun invoke(): UserProfileUiModel? {
        // When nothing is cached, the safe call returns null without calling the mapper.
        return userProfileRepository.getCachedUserProfile()?.mapToUi()
    }
}
