/*
 * Retrofit interface with one suspending GET that reads the common settings as a
 * CommonSettingsDto. Its annotations attach auth, base URL, retry policy and a parent trace name
 * as metadata.
 */
package com.brivivio.zalratra.coredata.remote.nextgenapi

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDto
import retrofit2.http.GET

interface CommonApi : Api {
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.Read,
    )
    /**
     * Relative path, so Retrofit resolves it against the base URL; as a suspend function without a
     * Response wrapper, it returns the parsed body and throws on a non-2xx reply.
     */
    @GET("v1/common/settings")
    @TracedRequest(parentTrace = "check_force_update_warning")
    suspend fun getSettings(): CommonSettingsDto
}
