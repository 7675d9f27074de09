/*
 * Declares the one Retrofit call that posts a DSMTelemetryEvents body with headers supplied by the
 * caller.
 */
package com.dalvoza.androidsdk.core.telemetry.rest.api

import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvents

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Telemetry server API: uploads a batch of events.
 */
interface TelemetryApi {

    /**
     * The path is resolved against the Retrofit base URL. Call<Void> discards the response body,
     * so only the status shows success.
     */
    @POST("v1/events")
    fun sendTelemetry(
        @HeaderMap headers: Map<String, String>,
        @Body body: DSMTelemetryEvents,
    ): Call<Void>
}
