package com.brivivio.zalratra.coredata.usecases

interface GetCurrentCompanyCodeUseCase {
    /**
     * Suspends until the company code is read; the result is never null.
     */
    suspend fun getCompanyCode(): String
}
