/*
 * Declares the Retrofit GET calls that read cost center data from the time/v2 service:
 * assignments, levels, a policy, suggestions and one employee. Every method is a suspend function
 * with the same Endpoint settings (SentinetGateway auth and base URL, read retry). Methods that
 * return a DTO directly throw on a non-2xx status, while the paged assignments call returns a
 * Response instead. All calls but the suggestions one tag the request with a LogCategory that
 * defaults to CostCenters.
 */
package com.brivivio.zalratra.costcentersimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.costcentersimpl.data.model.CostCenterAssignmentDto
import com.brivivio.zalratra.costcentersimpl.data.model.CostCenterLevelDto
import com.brivivio.zalratra.costcentersimpl.data.model.CostCenterPolicyDto
import com.brivivio.zalratra.costcentersimpl.data.model.EmployeeDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * All Internet services for Cost Centers
 */
interface CostCentersApi : LegacyApi {
    /**
     * Paged variant of the assignments read. It shares its path with the filter-based overload
     * further down, and Kotlin tells the two apart by their parameter lists.
     */
    @GET("time/v2/companies/{companyId}/employees/{employeeId}/costCenterAssignments")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Wrapped in Response so an error status comes back as a value to inspect instead of a thrown
     * HttpException. Every query but nextToken is non-null, so Retrofit always sends it; a blank
     * query still goes out as "q=". A null nextToken (the first page) is left out.
     */
    suspend fun getCostCenterAssignments(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("fields") fields: String,
        @Query(value = "level") level: Int,
        @Query(value = "limit") limit: Int,
        @Query("q") query: String,
        @Query("nextToken") nextToken: String?,
        @Tag logCategory: LogCategory = LogCategory.CostCenters,
    ): Response<List<CostCenterAssignmentDto>>

    @GET("time/v2/companyAssociations/{companyId}/costCenterLevels")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Takes only the company path segment. A non-2xx status is thrown as an HttpException rather
     * than returned as an empty list.
     */
    suspend fun getCostCenterLevels(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.CostCenters,
    ): List<CostCenterLevelDto>

    @GET("time/v2/companyAssociations/{companyId}/policies/{policyId}/costCenters")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Returns one policy object, not a list; the body is deserialized straight into
     * CostCenterPolicyDto.
     */
    suspend fun getCostCenterPolicy(
        @Path("companyId") companyId: String,
        @Path("policyId") policyId: String,
        @Tag logCategory: LogCategory = LogCategory.CostCenters,
    ): CostCenterPolicyDto

    @GET("time/v2/CompanyAssociations/{companyId}/employees/{employeeId}/costCenterSuggestions")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Has no Tag parameter, so no LogCategory is attached to this request. The body is a list of
     * lists, with each inner list read as CostCenterAssignmentDto values.
     */
    suspend fun getCostCenterSuggestions(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("timeEntryType") timeEntryType: String,
        @Query("limit") limit: Int,
    ): List<List<CostCenterAssignmentDto>>

    @GET("time/v2/companies/{companyId}/employees/{employeeId}")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Uses the path prefix of both assignment calls, without the trailing costCenterAssignments
     * segment.
     */
    suspend fun getEmployee(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.CostCenters
    ): EmployeeDto

    @GET("time/v2/companies/{companyId}/employees/{employeeId}/costCenterAssignments")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Unpaged assignments read. Retrofit leaves out null queries, so with isDefault and filter
     * both null only fields is sent. Filter has no default, so callers must pass it, even as null.
     */
    suspend fun getCostCenterAssignments(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("fields") fields: String,
        @Query("isDefault") isDefault: Boolean? = null,
        @Query("filter") filter: String?,
        @Tag logCategory: LogCategory = LogCategory.CostCenters,
    ): List<CostCenterAssignmentDto>
}
