/*
 * Declares three gateway GET calls that each decode into KrakenDResponse<DemographicsResponseDto>.
 * They differ only in how the client id is given, which path is requested and which auth is
 * attached. This lets the same response handling be run against a valid call, a mismatched path
 * and a mismatched credential.
 */
package com.brivivio.zalratra.qaimpl.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.KrakenDResponse
import com.brivivio.zalratra.qaimpl.data.dto.DemographicsResponseDto
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Demo API showing KrakenD endpoint usage.
 */
interface KrakenDDemoApi : Api {
    @Endpoint(
        type = EndpointType.KrakenD,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        auth = Auth.SentinetGateway,
    )
    /**
     * Only clientId is substituted into the path; the offset=1 and limit=1 query values are fixed
     * in the URL.
     */
    @GET("aggregations/v1/clients/{clientId}/demographics?offset=1&limit=1")
    suspend fun fetchDemographics(
        @Path("clientId") clientId: String,
    ): KrakenDResponse<DemographicsResponseDto>

    @Endpoint(
        type = EndpointType.KrakenD,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        auth = Auth.SentinetGateway,
    )
    /**
     * Takes no arguments: client 1001 and the demographicsx segment are fixed in the URL, unlike
     * fetchDemographics.
     */
    @GET("aggregations/v1/clients/1001/demographicsx?offset=1&limit=1")
    suspend fun fetchInvalid(): KrakenDResponse<DemographicsResponseDto>

    /**
     * Same base URL as the other two calls, but with NextGenPublic auth instead of
     * SentinetGateway.
     */
    @Endpoint(
        type = EndpointType.KrakenD,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        auth = Auth.NextGenPublic,
    )
    /**
     * The URL matches fetchDemographics with client 1001, so only the auth setting differs.
     */
    @GET("aggregations/v1/clients/1001/demographics?offset=1&limit=1")
    suspend fun fetchDemographicsUnauthorised(): KrakenDResponse<DemographicsResponseDto>
}
