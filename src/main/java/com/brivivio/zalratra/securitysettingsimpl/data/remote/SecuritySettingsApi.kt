/*
 * Retrofit calls that fetch identity keys, then read or patch credentials and reset passwords, all
 * through the SentinetGateway base URL and auth. A caller first looks up identities by company and
 * employee IDs. The key from a returned DTO then fills the identityKey path segment of the other
 * three calls. Reads use RetryPolicy.Read and the two writes use RetryPolicy.WriteOnlyOnce.
 */
package com.brivivio.zalratra.securitysettingsimpl.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.securitysettingsimpl.data.dto.CredentialResponseDto
import com.brivivio.zalratra.securitysettingsimpl.data.dto.IdentityKeyResponseDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SecuritySettingsApi : Api {

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The result is a list, so a lookup may give no key or several, and callers must handle the
     * empty case. fields defaults to key, the only property the DTO holds.
     */
    @GET("security/v1/identities")
    suspend fun getIdentityKey(
        @Query("characters(employees(companyId))") companyId: String,
        @Query("characters(employees(employeeId))") employeeId: String,
        @Query("fields") fields: String = "key",
    ): List<IdentityKeyResponseDto>

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("security/v1/identities/{identityKey}/credential")
    suspend fun getCredentials(
        @Path("identityKey") identityKey: String,
    ): CredentialResponseDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * The body is a raw RequestBody, so the caller builds the patch document. Retrofit takes this
     * header as the content type in place of any the body carries.
     */
    @PATCH("security/v1/identities/{identityKey}/credential")
    @Headers("content-type:application/json-patch+json")
    suspend fun patchCredentials(
        @Path("identityKey") identityKey: String,
        @Body requestBody: RequestBody,
    )

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    @POST("security/v1/users/{identityKey}/resetPassword")
    suspend fun resetPassword(
        @Path("identityKey") identityKey: String,
    )
}
