package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.CommonContentDto

/**
 * Both fetches carry failure inside the returned Result as a value for callers to check.
 */
interface CommonContentRepository {
    /**
     * Fetches esign agreement data.
     *
     * @return A [Result] wrapping the [CommonContentDto] object.
     */
    suspend fun getEsignAgreementData(): Result<CommonContentDto>

    /**
     * Fetches terms of use data.
     *
     * @return A [Result] wrapping the [CommonContentDto] object.
     */
    suspend fun getTermsOfUseData(): Result<CommonContentDto>
}
