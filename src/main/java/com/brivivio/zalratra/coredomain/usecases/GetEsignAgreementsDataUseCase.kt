/*
 * Loads e-sign agreement data from the common content repository, converts it to
 * CommonContentData, and turns any failure into a domain error.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.CommonContentRepository
import com.brivivio.zalratra.coredomain.model.CommonContentData
import com.brivivio.zalratra.coredomain.model.mapToDomain
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class GetEsignAgreementsDataUseCase(
    private val commonContentRepository: CommonContentRepository
) {
    suspend operator fun invoke(): Result<CommonContentData> {
        // mapCatching turns an exception thrown by mapToDomain into a failure, so conversion
        // errors also go through mapToDomainError.
        return commonContentRepository.getEsignAgreementData()
            .mapCatching { it.mapToDomain() }
            .let { result ->
                result.exceptionOrNull()
                    ?.let { Result.failure<CommonContentData>(it.mapToDomainError()) }
                    ?: result
            }
    }
}
