/*
 * Non-suspending contract that returns a Flow of Result-wrapped user profiles, so callers need no
 * coroutine.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow

interface FetchUserProfileUseCase {
    fun fetchUserProfile(): Flow<Result<UserProfile>>
}
