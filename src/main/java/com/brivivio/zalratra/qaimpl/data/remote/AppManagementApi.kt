/*
 * Declares a single Retrofit PUT call that sends a ForceUpgradeSettingsRequestDto as the JSON body
 * and returns nothing. The @Endpoint annotation picks the NextGen base URL and auth with the write
 * retry policy.
 */
package com.brivivio.zalratra.qaimpl.data.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.qaimpl.data.dto.ForceUpgradeSettingsRequestDto
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * API for app management operations like forcing upgrade settings.
 */
@Suppress("ktlint:standard:function-naming")
interface AppManagementApi : LegacyApi {
    @Endpoint(
        baseUrl = BaseUrl.NextGen,
        auth = Auth.NextGen,
        retry = RetryPolicy.Write,
    )
    /**
     * The relative path has no leading slash, so Retrofit appends it to the path of the NextGen
     * base URL.
     */
    @PUT("v1/appManagement/forceUpgradeSettings")
    suspend fun submitForceUpgradeSettings(@Body request: ForceUpgradeSettingsRequestDto)
}
