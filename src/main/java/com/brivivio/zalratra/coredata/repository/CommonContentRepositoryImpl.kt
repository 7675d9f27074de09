/*
 * Serves terms-of-use and e-sign agreement content by calling CommonContentApi through apiCall, so
 * callers get a Result<CommonContentDto>.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.CommonContentDto
import com.brivivio.zalratra.coredata.remote.CommonContentApi
import kotlin.Result

class CommonContentRepositoryImpl(
    private val commonContentApi: CommonContentApi,
) : CommonContentRepository {
    override suspend fun getTermsOfUseData(): Result<CommonContentDto> {
        return apiCall { commonContentApi.getTermsOfUse() }
    }

    /**
     * The e-sign getter differs from the terms-of-use getter only in which API method runs inside
     * apiCall.
     */
    override suspend fun getEsignAgreementData(): Result<CommonContentDto> {
        return apiCall { commonContentApi.getEsignAgreement() }
    }
}
