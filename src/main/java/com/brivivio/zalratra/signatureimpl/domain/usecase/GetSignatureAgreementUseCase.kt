/*
 * Loads the signature agreement from the repository and turns it into a SignatureAgreement,
 * rejecting one that is neither accepted nor has any text; each failure is passed through
 * mapToDomainError before reaching the caller.
 */
package com.brivivio.zalratra.signatureimpl.domain.usecase

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.signatureimpl.data.repository.SignatureRepository
import com.brivivio.zalratra.signatureimpl.domain.model.SignatureAgreement

internal class GetSignatureAgreementUseCase(
    private val signatureRepository: SignatureRepository
) {

    /**
     * Fetches the signature agreement.
     *
     * @return [Result] containing [SignatureAgreement] or a domain error if request was unsuccessful.
     */
    suspend operator fun invoke(): Result<SignatureAgreement> = signatureRepository.getSignatureAgreement()
        .mapCatching { dto ->
            if ((dto.isAccepted.not()) && (dto.agreementText.isNullOrBlank())) {
                Logger.warning(
                    message = "Agreement not accepted and agreement text is missing: GetSignatureAgreementUseCase#invoke",
                    category = LogCategory.Onboarding,
                )
                // mapCatching catches this throw as a failed Result, which the final step then
                // maps like any repository failure.
                throw SignatureAgreementTextMissingError
            }
            // An accepted agreement with null or blank text still passes here, and null text
            // becomes an empty string.
            SignatureAgreement(
                isAccepted = dto.isAccepted,
                content = dto.agreementText.orEmpty(),
            )
        }
        .let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }

}
