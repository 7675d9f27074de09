/*
 * Header-name constants, plus one JSON content-type value, used across the API layer. The shown
 * interceptors read the correlation-id and EM-status names, and the idempotency provider writes
 * the idempotency key.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal object HttpHeader {
    const val ACCEPT_LANGUAGE: String = "Accept-Language"

    const val AUTHORIZATION: String = "Authorization"

    const val CONTENT_TYPE: String = "Content-Type"
    const val CONTENT_LENGTH: String = "Content-Length"
    /**
     * This is a header value rather than a name, meant to pair with CONTENT_TYPE.
     */
    const val VALUE_APPLICATION_JSON: String = "application/json"

    const val JWT_TOKEN: String = "JWTToken"

    const val IDEMPOTENCY_KEY: String = "Idempotency-Key"

    const val RETRY_AFTER: String = "Retry-After"

    /**
     * HttpLoggingInterceptor reads this from the response first and falls back to the request's
     * value.
     */
    const val PCTY_CORRELATION_ID: String = "X-Pcty-Request-Correlation-Id"
    const val PCTY_NEXT_TOKEN: String = "X-Pcty-Next-Token"
    const val PCTY_TOTAL_COUNT: String = "X-Pcty-Total-Count"
    /**
     * EmergencyStatusInterceptor reads this from every response and passes it on even when absent.
     */
    const val PCTY_EM_STATUS: String = "X-Pcty-EM-Status"
    const val PCTY_FORWARD_TO: String = "X-Pcty-Forward-To"
    const val PCTY_ENCRYPTION_TOKEN: String = "X-Pcty-Pctyjekid"
    const val PCTY_GATEWAY: String = "X-Pcty-Gateway"
    const val USER_AGENT: String = "User-Agent"
    const val PCTY_ID: String = "X-Pctytid"
    const val PCTY_CLIENT_VERSION: String = "X-Pcty-Client-Version"

    const val IDP_AUTHORIZATION: String = "IdpAuthorization"
    const val PCTY_VIDEO_PRODUCT: String = "X-Pcty-Video-Product"
    const val PCTY_SIO_AUTHORIZATION: String = "X-SIO-Authorization"

    const val DEVICE_INFO: String = "DeviceInfo"
}
