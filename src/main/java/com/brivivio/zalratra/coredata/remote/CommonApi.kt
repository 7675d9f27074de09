package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSamlLinkDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Endpoints retrieving common content from the NextGen API
 */
interface CommonApi : Api {
    /**
     * get the saml link
     * @param type - the type of saml link
     * @param args - additional arguments for the link
     * @param url - the full url
     * @return [CommonSamlLinkDto]
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * type is URL-encoded into the path. url goes out as the fullUrl query parameter. logCategory
     * is a request tag and is never sent. A non-2xx reply throws instead of returning.
     */
    @GET("v1/common/saml/{type}")
    suspend fun getSamlLink(
        @Path("type") type: String,
        @Query("args") args: String,
        @Query("fullUrl") url: String?,
        @Tag logCategory: LogCategory = LogCategory.Core,
    ): CommonSamlLinkDto

    /**
     * Retrieves common settings from the NextGen API
     *
     * @return [CommonSettingsDto]
     */
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.Read,
    )
    /**
     * Uses the public NextGen auth and base URL, unlike getSamlLink. The call is traced under the
     * check_force_update_warning parent, so renaming that string moves it out of that trace.
     */
    @TracedRequest(parentTrace = "check_force_update_warning")
    @GET("v1/common/settings")
    suspend fun getSettings(
        @Tag logCategory: LogCategory = LogCategory.Core,
    ): CommonSettingsDto
}
