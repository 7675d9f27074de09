package com.brivivio.zalratra.coredata.usecases

interface GetCurrentCompanyCodeUseCase {
    /**
     * Suspends until the company code is read; null while no company is selected (no session).
     */
    suspend fun getCompanyCode(): String?
}
