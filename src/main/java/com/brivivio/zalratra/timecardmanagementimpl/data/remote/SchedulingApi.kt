/*
 * Declares a Retrofit call that fetches an employee's shifts from the scheduling service as a list
 * of ShiftDto. The Endpoint annotation chooses SentinetGateway auth and base URL with a read retry
 * policy. The two Tag parameters attach a log category and log attributes to the request for
 * logging. The log category defaults to time card management.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.remote

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule.ShiftDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface SchedulingApi : Api {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * companyId and employeeId fill the path and filter and include go as query parameters;
     * logAttributes has no default, so every caller must pass it.
     */
    @GET("scheduling/v2/companies/{companyId}/employees/{employeeId}/shifts")
    public suspend fun fetchShifts(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("filter") filter: String,
        @Query("include") include: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute,
    ): List<ShiftDto>
}
