/*
 * Accepts the agreement through the repository and converts any failure into a domain error,
 * passing a success through unchanged.
 */
package com.brivivio.zalratra.signatureimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.signatureimpl.data.repository.SignatureRepository

internal data class AcceptSignatureAgreementUseCase(
    private val signatureRepository: SignatureRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        val result = signatureRepository.acceptSignatureAgreement()
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(error.mapToDomainError())
    }
}
