/*
 * Runs account registration through the repository and emits its outcome as a one-item Flow of
 * Result. The flow fails softly: it carries errors as failed Results rather than throwing them.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.logindata.repository.RegistrationRepository
import com.brivivio.zalratra.logindomain.model.EmailIdentityUiResponse
import com.brivivio.zalratra.logindomain.model.mapToUiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EmailIdentityVerifyUseCase(
    private val userRegistrationRepo: RegistrationRepository
) {

    fun verifyUserAccount(
        phoneVerificationId: Int,
        identityKey: String,
        personalEmail: String,
        username: String,
        password: String
    ): Flow<Result<EmailIdentityUiResponse>> = flow {
        // registerUserAccount returns a Result. mapCatching turns a successful response into the
        // UI model and catches any exception thrown inside it, so failures reach the collector as
        // values. A repository failure passes through unchanged.
        userRegistrationRepo.registerUserAccount(
            phoneVerificationId = phoneVerificationId,
            identityKey = identityKey,
            personalEmail = personalEmail,
            username = username,
            password = password
        ).mapCatching { response ->
            if (response.isSuccess) {
                response.mapToUiResponse()
            } else {
                // A response with isSuccess false is reported with this generic message instead of
                // its own details.
                throw IllegalStateException("Unknown response error")
            }
        }.also { result -> emit(result) }
    }

}
