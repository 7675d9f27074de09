/*
 * Declares the Retrofit suspend calls that load one employee's record: the skills list with detail
 * and renewals per skill, a paged team search, the assignment documents with their downloads, and
 * the person profile. Each call is tagged with the SingleEmployeeRecord log category and declares
 * its base URL, auth and a read retry policy through @Endpoint. fetchPerson uses NextGen and the
 * rest use SentinetGateway. Skill calls are keyed by clientId and personId, while document calls
 * are keyed by companyId and assignmentId, so a caller needs both id pairs. Apart from the search,
 * each call returns the decoded body directly, so a non-2xx reply throws instead of returning.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.PersonSearchPersonDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.PersonSearchRequestDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.SingleEmployeeRecordDocumentDownloadDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.SingleEmployeeRecordDocumentDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.SingleEmployeeRecordPersonDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.SingleEmployeeRecordSkillDetailDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.SingleEmployeeRecordSkillDto
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.SingleEmployeeRecordSkillRenewalDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface SingleEmployeeRecordApi : Api {

    @GET("CoreHR/v1/clients/{clientId}/persons/{personId}/skills")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchSkills(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Path("clientId") clientId: String,
        @Path("personId") personId: String,
    ): List<SingleEmployeeRecordSkillDto>

    /**
     * Uses the same client and person path as fetchSkills plus a personSkillKey segment, which
     * selects the detail of a single skill.
     */
    @GET("CoreHR/v1/clients/{clientId}/persons/{personId}/skills/{personSkillKey}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchSkillDetail(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Path("clientId") clientId: String,
        @Path("personId") personId: String,
        @Path("personSkillKey") personSkillKey: String,
    ): SingleEmployeeRecordSkillDetailDto

    /**
     * Extends the fetchSkillDetail path with a trailing renewals segment and returns a list for
     * that one skill.
     */
    @GET("CoreHR/v1/clients/{clientId}/persons/{personId}/skills/{personSkillKey}/renewals")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchSkillRenewals(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Path("clientId") clientId: String,
        @Path("personId") personId: String,
        @Path("personSkillKey") personSkillKey: String,
    ): List<SingleEmployeeRecordSkillRenewalDto>

    /**
     * Search criteria go in the body, while paging and response shape go in the query: 20 results
     * per page, sorted by last name ascending, with assignments and the supervisor included.
     * nextToken has no default, so every caller must pass one (null for the first page, which
     * leaves it out of the query). Returning Response keeps the status
     * and headers available, and non-2xx replies do not throw.
     */
    @POST("CoreHR/v1/PersonSearches")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun searchMyTeam(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Body request: PersonSearchRequestDto,
        @Query("limit") limit: Int = 20,
        @Query("include") include: String = "Assignments,Supervisor",
        @Query("fields") fields: String = "default,assignments(jobTitle)",
        @Query("fuzzySearch") fuzzySearch: Boolean = false,
        @Query("sort") sort: String = "LastName:asc",
        @Query("nextToken") nextToken: String?,
    ): Response<List<PersonSearchPersonDto>>

    /**
     * Uses a different service root from the skill calls and is addressed by companyId and
     * assignmentId instead of clientId and personId.
     */
    @GET("corehremployeeprofileapi/employeeprofile/v1/companies/{companyId}/assignments/{assignmentId}/documents")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchDocuments(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
    ): List<SingleEmployeeRecordDocumentDto>

    @GET("corehremployeeprofileapi/employeeprofile/v1/companies/{companyId}/assignments/{assignmentId}/documents/{documentListId}/download")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchDownloadUrl(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Header("Cookie") pctyIdCookie: String,
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("documentListId") documentListId: String,
    ): SingleEmployeeRecordDocumentDownloadDto

    /**
     * This is the only call that uses the NextGen base URL and auth, so its path is resolved
     * against the NextGen base URL and not the SentinetGateway one.
     */
    @GET("v1/myTeam/companies/{companyId}/employees/{personId}/person")
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    suspend fun fetchPerson(
        @Tag logCategory: LogCategory = LogCategory.SingleEmployeeRecord,
        @Path("companyId") companyId: String,
        @Path("personId") personId: String,
    ): SingleEmployeeRecordPersonDto
}
