/*
 * Exposes the repository's user acknowledgement update unchanged, as a flow of Result values whose
 * Boolean comes from the repository.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.logindata.repository.TermsAndConditionsRepository
import kotlinx.coroutines.flow.Flow

class UpdateUserAcknowledgementUseCase(
    private val termsAndConditionsRepository: TermsAndConditionsRepository
) {
    operator fun invoke(): Flow<Result<Boolean>> = termsAndConditionsRepository.updateUserAcknowledgement()
}
