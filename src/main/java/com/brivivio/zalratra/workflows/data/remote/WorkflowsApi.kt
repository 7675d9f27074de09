/*
 * Retrofit endpoints for creating workflows and for listing approvals, catalog entries, HR actions
 * and the user's tasks. Each one is tagged with the project's @Endpoint annotation, which names
 * the SentinetGateway base URL and auth. Each is a suspend function, so it must be called from a
 * coroutine. It returns the parsed body or throws on failure. createWorkflow is the one write, and
 * it alone uses RetryPolicy.WriteOnlyOnce. The other calls use RetryPolicy.Read.
 */
package com.brivivio.zalratra.workflows.data.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.workflows.data.model.ApprovalsDto
import com.brivivio.zalratra.workflows.data.model.ApprovalsRequestDto
import com.brivivio.zalratra.workflows.data.model.CatalogDto
import com.brivivio.zalratra.workflows.data.model.CatalogItemDto
import com.brivivio.zalratra.workflows.data.model.CatalogRequestDto
import com.brivivio.zalratra.workflows.data.model.CreateWorkflowDto
import com.brivivio.zalratra.workflows.data.model.CreateWorkflowRequestDto
import com.brivivio.zalratra.workflows.data.model.HrActionsDto
import com.brivivio.zalratra.workflows.data.model.HrActionsRequestDto
import com.brivivio.zalratra.workflows.data.model.TaskDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface WorkflowsApi : LegacyApi {
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * designId and stepId fill the two path segments, and the request DTO is sent as the JSON
     * body. The response is a list, which may hold several created workflows.
     */
    @POST("workflow/experience/v2/design/{designId}/step/{stepId}/batch/create")
    suspend fun createWorkflow(
        @Path("designId") designId: String,
        @Path("stepId") stepId: String,
        @Body request: CreateWorkflowRequestDto
    ): List<CreateWorkflowDto>

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * This is a POST even though it only reads approvals. Its filter criteria travel in the
     * request body, not the query string.
     */
    @POST("workflow/experience/v2/experience/getApprovalsWorkflows")
    suspend fun getApprovals(@Body request: ApprovalsRequestDto): ApprovalsDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Like getApprovals, this is a read sent as a POST, with the search criteria in the body.
     */
    @POST("workflow/experience/v2/experience/getWorkflows")
    suspend fun getCatalog(@Body request: CatalogRequestDto): CatalogDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The design type group is fixed in the path as EmployeeStatusChange. Only the status segment
     * varies, and it comes from the status argument.
     */
    @POST("workflow/experience/v2/dashboard/designTypeGroups/EmployeeStatusChange/status/{status}")
    suspend fun getHrActions(
        @Path("status") status: String,
        @Body request: HrActionsRequestDto
    ): HrActionsDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Takes no arguments, so the request carries no filter beyond the fixed path.
     */
    @GET("workflow/experience/v2/stepGroup/employee/active")
    suspend fun getTasks(): List<TaskDto>

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The Long id is written into the path as its decimal text, for example 42 becomes designs/42.
     */
    @GET("workflow/experience/v2/designs/{id}")
    suspend fun getCatalogItem(@Path("id") id: Long): CatalogItemDto
}
