/*
 * Retrofit GET endpoints for approval details. They fetch the current experience, its current
 * workflow steps and the process flow of one step. All go through SentinetGateway with the Read
 * retry policy.
 */
package com.brivivio.zalratra.workflows.data.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailCurrentStepsDto
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailExperienceDto
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailProcessFlowDto
import retrofit2.http.GET
import retrofit2.http.Path

interface WorkflowsDetailApi : LegacyApi {

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The Long id fills {id}. The result describes the experience's current step group.
     */
    @GET("workflow/experience/v2/stepgroup/experience/{id}/current")
    suspend fun getApprovalDetailExperience(@Path("id") id: Long): ApprovalDetailExperienceDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The response is a list, since an experience can have several current steps at once. It may
     * also be empty.
     */
    @GET("workflow/experience/v2/experience/{id}/workflowSteps/current")
    suspend fun getApprovalDetailCurrentSteps(@Path("id") id: Long):
            List<ApprovalDetailCurrentStepsDto>

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Two path values are needed: the numeric experience id and a String step id, placed as
     * experience/{id}/workflowSteps/{stepId}.
     */
    @GET("workflow/experience/v2/approvals/experience/{id}/workflowSteps/{stepId}/processFlow")
    suspend fun getApprovalDetailProcessFlow(
        @Path("id") id: Long,
        @Path("stepId") stepId: String
    ): ApprovalDetailProcessFlowDto
}
