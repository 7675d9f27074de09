package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.firstOrNull

class GetCompanyConfigurationUseCase(
    private val recognitionRepository: RecognitionRepository,
) {
    // Prefer the cached configuration; fall back to fetching it when the cache has nothing usable
    suspend operator fun invoke(): List<CompanyConfiguration>? =
        recognitionRepository.companyConfiguration.firstOrNull()?.getOrNull()
            ?: fetchCompanyConfiguration()

    /**
     * A failed fetch becomes null, so invoke returns null when neither the cache nor the fetch
     * yields a configuration.
     */
    private suspend fun fetchCompanyConfiguration() = recognitionRepository.fetchCompanyConfiguration().getOrNull()
}
