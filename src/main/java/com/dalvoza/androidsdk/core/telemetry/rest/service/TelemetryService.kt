package com.dalvoza.androidsdk.core.telemetry.rest.service

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvents
import com.dalvoza.androidsdk.core.telemetry.rest.api.TelemetryApi
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import retrofit2.Response

/**
 * Telemetry service implementation for retrofit api calls
 */
open class TelemetryService : DSMRetrofitService() {
    companion object {
        val TAG: String = "TelemetryService"
        const val HEADER_VALUE_CONTENT_TYPE: String = "application/json"
        const val HEADER_VALUE_ACCEPT: String = "application/json"
        const val HEADER_KEY_AUTHENTICATION: String = "Authorization"
        const val HEADER_KEY_CONTENT_TYPE: String = "Content-Type"
        const val HEADER_KEY_ACCEPT: String = "Accept"
    }

    /**
     * Instance of the [TelemetryApi], created by [initialize] on first access
     */
    val telemetryApi: TelemetryApi by lazy {
        // lazy runs initialize only on first access to telemetryApi, not when the service is
        // constructed. With the default synchronized mode, that first access creates exactly one
        // TelemetryApi per service instance.
        initialize()
    }

    private fun initialize(): TelemetryApi {
        return kazmonRetrofit.create(TelemetryApi::class.java)
    }

    /**
     * Create the Completable to send telemetry data.
     *
     * @param headers: headers.
     * @param body: value need to send.
     * @return Completable on Send data
     */
    fun sendTelemetry(
        headers: MutableMap<String, String>,
        body: DSMTelemetryEvents
    ): Completable {
        return wrapCompletable(TAG, "") { telemetryApi.sendTelemetry(headers, body) }
    }

    /**
     * Builds the request headers for the telemetry call
     *
     * @param instrumentationKey
     * @return headers map
     */
    fun getHeaders(instrumentationKey: String?): MutableMap<String, String> {
        // A new map is built on every call, so a caller that mutates the returned headers affects
        // only its own request.
        val headers = mutableMapOf<String, String>()
        // String templates render a null key as text, so a null instrumentationKey produces
        // "kazmon null".
        headers[HEADER_KEY_AUTHENTICATION] = "kazmon $instrumentationKey"
        headers[HEADER_KEY_CONTENT_TYPE] = HEADER_VALUE_CONTENT_TYPE
        headers[HEADER_KEY_ACCEPT] = HEADER_VALUE_ACCEPT
        return headers
    }

    /**
     * Wraps the events into the request body
     *
     * @param events
     * @return request body
     */
    fun getBody(events: List<DSMTelemetryEvent>): DSMTelemetryEvents {
        return DSMTelemetryEvents(events)
    }

    /**
     * Handle Error As [DSMTelemetryException]
     *
     * @param response
     * @param subscriber
     */
    override fun <T> handleError(response: Response<T>, subscriber: CompletableEmitter) {
        // errorBody().string() reads and consumes the body, so it can be read only once here. The
        // exception code is the HTTP status as text, for example "401".
        val errorMessage = response.errorBody()?.string()
        if (errorMessage != null) {
            subscriber.onError(DSMTelemetryException(response.code().toString(), errorMessage))
        } else {
            // When there is no error body, the status code is still reported, paired with a fixed
            // message.
            subscriber.onError(
                DSMTelemetryException(
                    response.code().toString(),
                    "call successful, but null response"
                )
            )
        }
    }

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return DSMCore.getInstance().telemetryDelegate.isAccessTokenOrApiPasswordValid()
    }
}
