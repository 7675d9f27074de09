/*
 * Submits feedback through the repository and turns any failure into a domain error, passing a
 * successful result through unchanged.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.FeedbackRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class SubmitFeedbackUseCase(
    private val feedbackRepository: FeedbackRepository,
) {
    suspend operator fun invoke(
        message: String,
        isPublic: Boolean,
        email: String? = null,
        userName: String? = null,
        companyId: String? = null,
    ): Result<Boolean> {
        // A blank user name or company ID becomes null before sending, while email passes through
        // as given. Arguments go by position, with email last.
        return feedbackRepository.submitFeedback(
            message,
            isPublic,
            userName?.takeIf { it.isNotBlank() },
            companyId?.takeIf { it.isNotBlank() },
            email
        ).fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it.mapToDomainError()) }
        )
    }
}
