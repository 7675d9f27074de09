/*
 * Lists a person's incomplete to-dos and sends actions on them, both through the SentinetGateway
 * auth and base URL. The two calls use different retry policies.
 */
package com.brivivio.zalratra.homedata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.homedata.remote.dto.SendTaskActionRequestDto
import com.brivivio.zalratra.homedata.remote.dto.TasksResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TasksApi : Api {

    @GET("/Communication/v1/identities/{identityId}/todos?statusCode=incomplete")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The Kotlin parameter is named identityKey but binds to the {identityId} segment. The
     * statusCode=incomplete query is fixed in the path string. The leading slash resolves the path
     * from the host root, so any path part of the base URL is dropped.
     */
    suspend fun getTasks(@Path("identityId") identityKey: String): TasksResponseDto


    @POST("/communication/v1/identities/{identityKey}/todos/actions")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Uses RetryPolicy.WriteOnlyOnce and returns nothing.
     */
    suspend fun sendTaskAction(
        @Path("identityKey") identityKey: String,
        @Body requestBody: SendTaskActionRequestDto
    )
}
