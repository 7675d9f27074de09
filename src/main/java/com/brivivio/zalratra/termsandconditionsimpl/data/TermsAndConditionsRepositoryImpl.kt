/*
 * Sends the user's acknowledgement to the remote API and, once the response confirms success,
 * records the approval in the session repository. The block runs inside apiCall, whose value this
 * method returns as a Result<Boolean>.
 */
package com.brivivio.zalratra.termsandconditionsimpl.data

import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.termsandconditionsimpl.data.remote.TermsAndConditionsApi
import com.brivivio.zalratra.termsandconditionsimpl.domain.TermsAndConditionsRepository

internal class TermsAndConditionsRepositoryImpl(
    private val termsAndConditionsApi: TermsAndConditionsApi,
    private val userSessionRepository: UserSessionRepository,
) : TermsAndConditionsRepository {

    override suspend fun updateUserAcknowledgement(): Result<Boolean> =
        apiCall {
            val response = termsAndConditionsApi.updateUserAcknowledgement()
            // A null data, a null success or a false success all count as failure, so only an
            // explicit true gets past this check.
            if (response.data?.success != true) {
                throw ApiDataException(
                    message = response.errors?.firstOrNull()?.message
                        ?: "Error in updating user acknowledgement.",
                )
            }
            // Runs only after the server confirmed, so a rejected request never marks the local
            // session as approved.
            userSessionRepository.approveTermsAndCondition()
            true
        }
}
