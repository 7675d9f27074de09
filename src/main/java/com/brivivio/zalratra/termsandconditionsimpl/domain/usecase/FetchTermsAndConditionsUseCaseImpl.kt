/*
 * Loads the terms-of-use content from the repository and maps it to the domain model, returning it
 * or a failure in a Result.
 */
package com.brivivio.zalratra.termsandconditionsimpl.domain.usecase

import com.brivivio.zalratra.coredata.repository.CommonContentRepository
import com.brivivio.zalratra.coredomain.model.CommonContentData
import com.brivivio.zalratra.coredomain.model.mapToDomain
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.FetchTermsAndConditionsUseCase

class FetchTermsAndConditionsUseCaseImpl(
    private val commonContentRepository: CommonContentRepository,
) : FetchTermsAndConditionsUseCase {

    override suspend operator fun invoke(): Result<CommonContentData> =
        commonContentRepository.getTermsOfUseData().mapCatching {
            // mapCatching turns an exception from this mapping into a failure, so it passes
            // through mapToDomainError just like a repository failure.
            it.mapToDomain()
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it.mapToDomainError()) },
        )
}
