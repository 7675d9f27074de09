/*
 * Declares two suspending Retrofit calls for one identity's to-dos: one fetches the incomplete
 * to-dos and one posts an action on them. Both share the same Endpoint auth and base URL but
 * differ in retry, and each tags its request with a LogCategory that defaults to Tasks.
 */
package com.brivivio.zalratra.tasksimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.tasksimpl.data.model.SendTaskActionRequestDto
import com.brivivio.zalratra.tasksimpl.data.model.TasksResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

internal interface TasksApi : LegacyApi {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The status filter is fixed in the URL, so only incomplete to-dos are requested; the
     * identityKey argument fills the {identityId} segment.
     */
    @GET(value = "/Communication/v1/identities/{identityId}/todos?statusCode=incomplete")
    suspend fun getTasks(
        @Path("identityId") identityKey: String,
        @Tag logCategory: LogCategory = LogCategory.Tasks,
    ): TasksResponseDto

    /**
     * Same auth and base URL as getTasks, but with WriteOnlyOnce retry, since posting an action is
     * a write rather than a read.
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Returns Unit, so no response body is parsed; completing the suspend call is the only result.
     */
    @POST(value = "/communication/v1/identities/{identityKey}/todos/actions")
    suspend fun sendTaskAction(
        @Path("identityKey") identityKey: String,
        @Body requestBody: SendTaskActionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Tasks,
    )
}
