/*
 * Starts a company-features load; Result<Unit> reports success or failure, not the features.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

interface FetchCompanyFeaturesUseCase {
    suspend fun fetchCompanyFeatures(): Result<Unit>
}
