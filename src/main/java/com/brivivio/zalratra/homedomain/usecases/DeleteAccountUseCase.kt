/*
 * Forwards an email to the profile repository's account deletion and returns its flow of results
 * without any change.
 */
package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlin.Result

class DeleteAccountUseCase(private val userProfileRepository: UserProfileRepository) {

    fun invoke(email: String): Flow<Result<Boolean>> = userProfileRepository.deleteAccount(email)
}
