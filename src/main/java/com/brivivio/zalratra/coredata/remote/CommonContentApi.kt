/*
 * Two Retrofit GETs hit the same mobile common-content path and differ only in the fixed include
 * value, so each returns a CommonContentDto holding a different section. Both default their log
 * tag to the Profile category.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.CommonContentDto
import retrofit2.http.GET
import retrofit2.http.Tag

interface CommonContentApi : LegacyApi {
    /**
     * Retrieve the mobile common content: esign agreement.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("mobile/v1/common/content?include=eSignAgreement")
    suspend fun getEsignAgreement(
        @Tag logCategory: LogCategory = LogCategory.Profile,
    ): CommonContentDto

    /**
     * Retrieve the mobile common content: terms of use.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The return type is the bare DTO, so Retrofit throws an HttpException on a non-2xx reply
     * instead of returning it.
     */
    @GET("mobile/v1/common/content?include=termsOfUse")
    suspend fun getTermsOfUse(
        @Tag logCategory: LogCategory = LogCategory.Profile,
    ): CommonContentDto
}
