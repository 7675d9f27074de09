/*
 * Declares the Retrofit calls behind the people-to-recognize recommendations: fetching an
 * employee's recommendations, looking up company, employee and image-key fields for a set of
 * employees, and posting dismiss events. Every call is a suspend function sent through the
 * SentinetGateway auth and base URL. Each one attaches LogCategory.Rnr to the request through
 * Retrofit's @Tag unless the caller passes another category. The two reads share one parent trace
 * name and the read retry policy, while the dismiss call uses the write policy and has no trace
 * annotation.
 */
package com.brivivio.zalratra.recognitionandrewards.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.DismissRecommendationRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.EmployeeImageKeyDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecommendationDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface RecommendationsApi : LegacyApi {

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @TracedRequest(parentTrace = "rnr_fetch_recommendations")
    @GET("/DataScience/v1/recommendations/get/data/companies/{companyId}/employees/{employeeId}/products/rewards_and_recognition/useCases/$PeopleToRecognize")
    suspend fun fetchRecommendations(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<RecommendationDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @TracedRequest(parentTrace = "rnr_fetch_recommendations")
    @POST("/corehr/v1/persons/search?fields=companyId,employeeId,imageFileKey")
    suspend fun fetchInfoForEmployees(
        @Body requestBody: FetchEmployeesInfoRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<EmployeeImageKeyDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write
    )
    @POST("/DataScience/v1/recommendations/dismiss/events")
    suspend fun dismissRecommendationEvent(
        @Body requestBody: List<DismissRecommendationRequestDto>,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    companion object {
        // The fetchRecommendations path interpolates this value, so it must stay a compile-time
        // const to be legal inside the annotation string.
        internal const val PeopleToRecognize = "People to Recognize"
    }
}
