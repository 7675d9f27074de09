/*
 * Declares a suspending profile fetch that reports only success or failure as a Result.
 */
package com.brivivio.zalratra.profile.domain

interface FetchUserProfileUseCase {
    suspend fun fetchUserProfile(): Result<Unit>
}
