package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.AssignmentsResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * CoreHR endpoints from SG API
 * Auth: Sentinet Gateway
 */
interface CoreHrApi : LegacyApi {
    /**
     * Get all details about an Employee.
     *
     * @param companyId - Get an employee's assignments for the assigned company
     * @param employeeId - Get details of an employee by ID
     *
     * @return [AssignmentsResponseDto] The requested employee's assignments.
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The fields list fixed in the path limits the reply to those properties, so
     * AssignmentsResponseDto gets only them. Adding a property means extending this string.
     * companyId and employeeId are URL-encoded into the path.
     */
    @GET("CoreHR/v1/companies/{companyId}/assignments/{employeeId}?include=All&fields=assignmentId,companyId,jobTitle,employee(employeeId,firstName,lastName,imageFileKey,assignments)")
    suspend fun getEmployeeFullDetail(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): AssignmentsResponseDto
}
